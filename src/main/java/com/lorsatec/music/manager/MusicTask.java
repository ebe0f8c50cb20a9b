package com.lorsatec.music.manager;

import com.lorsatec.music.MusicNetwork;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Each run starts the zone song for players entering range and stops it for players leaving range.
 */
public class MusicTask extends BukkitRunnable {

    private final MusicNetwork plugin;

    public MusicTask(MusicNetwork plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        MusicManager mm = plugin.getMusicManager();
        // Usar config.yml — si no existe, default 50
        int radius = plugin.getConfig().getInt("music.radius", 50);

        Set<UUID> online = new HashSet<>();
        for (Player p : Bukkit.getOnlinePlayers()) online.add(p.getUniqueId());
        // Cleanup runs first, so zones owned by players who went offline are skipped this run.
        mm.cleanup(online);

        // Iterates a copy of the zone set so the manager can change its sets while this loop runs.
        for (UUID sourceId : new HashSet<>(mm.getSources())) {
            String song = mm.getZoneSong(sourceId);
            if (song.equals("None")) continue;

            Location zone = mm.getSourceLocation(sourceId);
            if (zone == null) continue;

            // Only players in the zone's own world are checked, because distance() needs both
            // locations in the same world.
            for (Player target : zone.getWorld().getPlayers()) {
                boolean inRange       = target.getLocation().distance(zone) <= radius;
                boolean alreadyPlaying = mm.isPlaying(target);

                // A player who is already listening to any zone is not switched to another one in
                // range.
                if (inRange && !alreadyPlaying) {
                    mm.playSoundOnly(target, song, zone);
                } else if (!inRange && zone.equals(mm.getCurrentZone(target))) {
                    // Only the zone the player hears stops it, so a zone far away does not cut off
                    // a player listening to another one, even one playing the same song.
                    mm.stopListening(target);
                }
            }
        }
    }
}
