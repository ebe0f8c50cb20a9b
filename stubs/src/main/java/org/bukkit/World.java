// Stand-in for the Bukkit API (no registry here serves it): a world that knows who stands in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class World {

    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (Player p : Bukkit.getOnlinePlayers()) {
            if (p.getLocation().getWorld() == this) players.add(p);
        }
        return players;
    }
}
