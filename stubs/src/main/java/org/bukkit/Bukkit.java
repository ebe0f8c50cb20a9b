// Stand-in for the Bukkit API (no registry here serves it): the static entry point, answering
// from the one running stand-in Server.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public final class Bukkit {

    private static Server server;

    private Bukkit() {}

    /**
     * This replaces any earlier server, whereas Bukkit's throws once one is set.
     */
    public static void setServer(Server server) { Bukkit.server = server; }

    public static CommandSender getConsoleSender()         { return server.getConsoleSender(); }
    public static Collection<Player> getOnlinePlayers()    { return server.getOnlinePlayers(); }

    public static Player getPlayer(UUID id) {
        for (Player p : server.getOnlinePlayers()) {
            if (p.getUniqueId().equals(id)) return p;
        }
        return null;
    }

    public static Inventory createInventory(Object holder, int size, String title) {
        return new Inventory(size, title);
    }
}
