// Stand-in for the Bukkit API (no registry here serves it): a point in a world.
package org.bukkit;

public class Location {

    private final World world;
    private final double x, y, z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() { return world; }

    public double distance(Location other) {
        if (other.world != world) throw new IllegalArgumentException("Cannot measure distance between worlds");
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    @Override
    public Location clone() { return new Location(world, x, y, z); }

    /**
     * Prints bare coordinates such as "0.0 64.0 0.0"; Bukkit's Location.toString also names the
     * world and each field.
     */
    @Override
    public String toString() { return x + " " + y + " " + z; }
}
