/*
 * Keeps two layers of music state keyed by player UUID: zones, each a song fixed at the location
 * where a player picked it, and listeners, the song and zone each player currently hears plus a
 * per-player volume. play creates or replaces the caller's zone. A periodic task reads the zones,
 * calling playSoundOnly for players who come in range and stopListening for those who leave. The
 * sound ID is built from the song name the same way the resource pack builder names its
 * sounds.json keys, so the two must stay in step.
 */
package com.lorsatec.music.manager;

import java.text.Normalizer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class MusicManager {

    private final JavaPlugin plugin;

    // Zonas activas con música
    private final Set<UUID>  sources   = new HashSet<>();
    private final HashMap<UUID, Location> sourceLocations = new HashMap<>();
    private final HashMap<UUID, String>   zoneSongs       = new HashMap<>();

    // Estado por jugador
    private final HashMap<UUID, String> currentSong = new HashMap<>();
    private final HashMap<UUID, Location> currentZone = new HashMap<>();
    private final HashMap<UUID, Float>  volumes      = new HashMap<>();

    public MusicManager(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    // ─── HELPER: convertir nombre a sound ID válido ──────────────────────────
    private String toSoundId(String song) {
        // Normalizar tildes: Navidad_México → navidad_mexico
        String normalized = Normalizer.normalize(song, Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        // Accents are stripped, then case lowered, spaces turned to underscores and anything
        // outside a-z, 0-9, slash, underscore, dot and dash dropped; e.g. "Café Night" becomes
        // "cafe_night", played as "music.cafe_night".
        return normalized.toLowerCase()
                .replace(" ", "_")
                .replaceAll("[^a-z0-9/_.-]", "");
    }

    // ─── TERMINAL: registra la zona con su canción ───────────────────────────
    public void play(Player player, String song) {
        // One zone per player: calling again moves the zone to the new position and swaps its
        // song, while listeners already hearing the old song are left unchanged.
        sources.add(player.getUniqueId());
        sourceLocations.put(player.getUniqueId(), player.getLocation().clone());
        zoneSongs.put(player.getUniqueId(), song);
        player.sendMessage("§8[§bMusic§8] §7Reproduciendo: §f" + song);
    }

    // ─── SOLO SONIDO (usado por MusicTask) ───────────────────────────────────
    public void playSoundOnly(Player player, String song, Location sourceLocation) {
        String soundId = "music." + toSoundId(song);
        currentSong.put(player.getUniqueId(), song);
        currentZone.put(player.getUniqueId(), sourceLocation);

        // Stopping every sound first keeps two songs from overlapping; it also cuts any other
        // sound the client is playing.
        player.stopAllSounds();
        plugin.getLogger().info("[Sound] Enviando a " + player.getName() + " -> ID: '" + soundId + "'");
        player.playSound(sourceLocation, soundId, getVolume(player), 1.0f);
    }

    public void stopListening(Player player) {
        currentSong.remove(player.getUniqueId());
        currentZone.remove(player.getUniqueId());
        player.stopAllSounds();
    }

    public void stop(Player player) {
        sources.remove(player.getUniqueId());
        sourceLocations.remove(player.getUniqueId());
        zoneSongs.remove(player.getUniqueId());
        // Removes only the caller's zone but silences and forgets every listener of any zone; on
        // its next run the task starts the song again for players still in range of another zone.
        for (UUID id : new HashSet<>(currentSong.keySet())) {
            Player p = Bukkit.getPlayer(id);
            if (p != null) p.stopAllSounds();
        }
        currentSong.clear();
        currentZone.clear();
    }

    public Set<UUID> getSources() { return sources; }
    public Location  getSourceLocation(UUID sourceId) { return sourceLocations.get(sourceId); }
    public String    getZoneSong(UUID sourceId) { return zoneSongs.getOrDefault(sourceId, "None"); }
    public String    getCurrentSong(Player player) { return currentSong.getOrDefault(player.getUniqueId(), "None"); }
    public Location  getCurrentZone(Player player) { return currentZone.get(player.getUniqueId()); }
    public boolean   isPlaying(Player player) { return currentSong.containsKey(player.getUniqueId()); }

    public float getVolume(Player player) {
        return volumes.getOrDefault(player.getUniqueId(), 1.0f);
    }

    public void volumeUp(Player player) {
        // Volume moves in steps of 0.25 between 0.25 and 2.0 and is shown as vol × 50, so the
        // default 1.0 reads 50% and 2.0 reads 100%.
        float vol = Math.min(getVolume(player) + 0.25f, 2.0f);
        volumes.put(player.getUniqueId(), vol);
        player.sendMessage("§8[§bMusic§8] §aVolumen: " + Math.round(vol * 50) + "%");
        applyVolume(player);
    }

    public void volumeDown(Player player) {
        float vol = Math.max(getVolume(player) - 0.25f, 0.25f);
        volumes.put(player.getUniqueId(), vol);
        player.sendMessage("§8[§bMusic§8] §cVolumen: " + Math.round(vol * 50) + "%");
        applyVolume(player);
    }

    private void applyVolume(Player player) {
        if (!isPlaying(player)) return;
        String song = getCurrentSong(player);
        // The change is heard by replaying the song from the start at the first zone found with
        // that song, which may not be the zone the player was in.
        Location zone = findZoneForSong(song);
        if (zone != null) playSoundOnly(player, song, zone);
    }

    private Location findZoneForSong(String song) {
        for (UUID sourceId : sources) {
            if (song.equals(zoneSongs.get(sourceId))) {
                return sourceLocations.get(sourceId);
            }
        }
        return null;
    }

    public void cleanup(Set<UUID> onlineIds) {
        currentSong.keySet().removeIf(id -> !onlineIds.contains(id));
        currentZone.keySet().removeIf(id -> !onlineIds.contains(id));
        volumes.keySet().removeIf(id -> !onlineIds.contains(id));
        sources.removeIf(id -> !onlineIds.contains(id));
        sourceLocations.keySet().removeIf(id -> !onlineIds.contains(id));
        zoneSongs.keySet().removeIf(id -> !onlineIds.contains(id));
    }
}
