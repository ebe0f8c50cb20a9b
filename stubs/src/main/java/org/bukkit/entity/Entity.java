// Stand-in for the Bukkit API (no registry here serves it): a named entity in the world.
package org.bukkit.entity;

public class Entity {

    private final String name;

    public Entity(String name) { this.name = name; }

    public String getName() { return name; }
}
