// Stand-in for the Bukkit API (no registry here serves it): a task that the server runs on its ticks.
package org.bukkit.scheduler;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    private Server server;

    /**
     * Unlike Bukkit, this stub returns no task and does not throw when scheduled twice.
     */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        server = plugin.getServer();
        server.schedule(this, delay, period);
    }

    public void cancel() {
        if (server == null) throw new IllegalStateException("Not scheduled yet");
        server.cancel(this);
    }
}
