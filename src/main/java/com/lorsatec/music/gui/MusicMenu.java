/*
 * Builds a paged song browser. Each page shows up to 45 songs as disc items, and the bottom row
 * holds a now-playing item, a stop button and two volume buttons. When there is more than one
 * page, it adds previous and next arrows and a page indicator. The last page shown to each player
 * is kept in a static map keyed by UUID, so open(player) resumes there and getPage reports it.
 */
package com.lorsatec.music.gui;

import com.lorsatec.music.MusicNetwork;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MusicMenu {

    /**
     * Picked by the song's absolute index, so a song keeps the same disc on every page and the
     * twelve discs repeat in a cycle.
     */
    private static final Material[] DISCS = {
        Material.MUSIC_DISC_13,
        Material.MUSIC_DISC_CAT,
        Material.MUSIC_DISC_BLOCKS,
        Material.MUSIC_DISC_CHIRP,
        Material.MUSIC_DISC_FAR,
        Material.MUSIC_DISC_MALL,
        Material.MUSIC_DISC_MELLOHI,
        Material.MUSIC_DISC_STAL,
        Material.MUSIC_DISC_STRAD,
        Material.MUSIC_DISC_WARD,
        Material.MUSIC_DISC_11,
        Material.MUSIC_DISC_WAIT
    };

    /**
     * Five rows of nine, which leaves the sixth row of a 54-slot inventory for the controls.
     */
    private static final int SONGS_PER_PAGE = 45;
    /**
     * Holds an entry for each player who has opened the menu; entries stay after the inventory
     * closes.
     */
    private static final HashMap<UUID, Integer> playerPages = new HashMap<>();

    public static void open(Player player) {
        open(player, playerPages.getOrDefault(player.getUniqueId(), 0));
    }

    public static void open(Player player, int page) {
        MusicNetwork plugin = MusicNetwork.getInstance();
        List<String> songs = plugin.getSongManager().getSongs();

        // Always at least one page. For example, 100 songs give ceil(100/45) = 3 pages, and 0
        // songs give 1 page.
        int totalPages = Math.max(1, (int) Math.ceil(songs.size() / (double) SONGS_PER_PAGE));
        // Clamps the page into 0..totalPages-1: with 3 pages, a request for 5 becomes 2 and -1
        // becomes 0. The clamped value is stored so the next open resumes there.
        page = Math.max(0, Math.min(page, totalPages - 1));
        playerPages.put(player.getUniqueId(), page);

        boolean paginated = totalPages > 1;

        // Calcular tamaño dinámico basado en canciones reales de esta página
        int size;
        if (paginated) {
            size = 54;
        } else {
            // With 9 songs, ceil(10/9) = 2 song rows plus one control row gives 27 slots. With 0
            // songs the minimum of 2 rows gives 18. With 45 songs, 7 rows are capped to 6, giving
            // 54.
            int songRows = (int) Math.ceil((songs.size() + 1) / 9.0);
            int rows = Math.max(2, songRows + 1);
            if (rows > 6) rows = 6;
            size = rows * 9;
        }

        Inventory inv = Bukkit.createInventory(null, size, "§8§lMusic Network");

        int start = page * SONGS_PER_PAGE;
        int end = Math.min(start + SONGS_PER_PAGE, songs.size());
        // Index of the first slot in the bottom row, where all the controls are placed.
        int lastRow = size - 9;

        // Canciones
        for (int i = start; i < end; i++) {
            String song = songs.get(i);
            Material disc = DISCS[i % DISCS.length];
            ItemStack item = new ItemStack(disc);
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName("§b§l" + formatName(song));
            meta.setLore(Arrays.asList(
                "§7▶ Click para reproducir",
                "§8" + song
            ));
            item.setItemMeta(meta);
            // The slot is relative to the page's first song, so every page fills slots 0 to 44 at
            // most.
            inv.setItem(i - start, item);
        }

        // Controles en la última fila
        String currentSong = plugin.getMusicManager().getCurrentSong(player);
        boolean playing = !currentSong.equals("None");

        ItemStack info = new ItemStack(playing ? Material.JUKEBOX : Material.NOTE_BLOCK);
        ItemMeta infoMeta = info.getItemMeta();
        infoMeta.setDisplayName(playing ? "§a§l▶ Reproduciendo" : "§7§lSin música");
        infoMeta.setLore(Arrays.asList(playing ? "§f" + formatName(currentSong) : "§7Selecciona una canción"));
        info.setItemMeta(infoMeta);
        // The playback controls use columns 1, 3, 5 and 7 of the bottom row. Paging uses columns
        // 0, 4 and 8, so the two sets never overlap.
        inv.setItem(lastRow + 1, info);

        ItemStack stop = new ItemStack(Material.BARRIER);
        ItemMeta stopMeta = stop.getItemMeta();
        stopMeta.setDisplayName("§c§lDetener música");
        stopMeta.setLore(Arrays.asList("§7Click para parar"));
        stop.setItemMeta(stopMeta);
        inv.setItem(lastRow + 3, stop);

        ItemStack volDown = new ItemStack(Material.RED_DYE);
        ItemMeta downMeta = volDown.getItemMeta();
        downMeta.setDisplayName("§c§l- Volumen");
        downMeta.setLore(Arrays.asList("§7Click para bajar"));
        volDown.setItemMeta(downMeta);
        inv.setItem(lastRow + 5, volDown);

        ItemStack volUp = new ItemStack(Material.LIME_DYE);
        ItemMeta upMeta = volUp.getItemMeta();
        upMeta.setDisplayName("§a§l+ Volumen");
        upMeta.setLore(Arrays.asList("§7Click para subir"));
        volUp.setItemMeta(upMeta);
        inv.setItem(lastRow + 7, volUp);

        // Navegación paginada (solo si hay más de 45 canciones)
        if (paginated) {
            if (page > 0) {
                ItemStack prev = new ItemStack(Material.SPECTRAL_ARROW);
                ItemMeta prevMeta = prev.getItemMeta();
                prevMeta.setDisplayName("§c§l« Anterior");
                // The zero-based current page equals the previous page's one-based number. On the
                // third page (index 2) this shows "2 de 3".
                prevMeta.setLore(Arrays.asList("§7Página " + page + " de " + totalPages));
                prev.setItemMeta(prevMeta);
                inv.setItem(lastRow, prev);
            }

            ItemStack indicator = new ItemStack(Material.PAPER);
            ItemMeta indicatorMeta = indicator.getItemMeta();
            indicatorMeta.setDisplayName("§f§l" + (page + 1) + " §8/ §f§l" + totalPages);
            indicatorMeta.setLore(Arrays.asList("§7" + songs.size() + " canciones en total"));
            indicator.setItemMeta(indicatorMeta);
            inv.setItem(lastRow + 4, indicator);

            if (page < totalPages - 1) {
                ItemStack next = new ItemStack(Material.SPECTRAL_ARROW);
                ItemMeta nextMeta = next.getItemMeta();
                nextMeta.setDisplayName("§a§l» Siguiente");
                // page + 2 is the one-based number of the next page.
                nextMeta.setLore(Arrays.asList("§7Página " + (page + 2) + " de " + totalPages));
                next.setItemMeta(nextMeta);
                inv.setItem(lastRow + 8, next);
            }
        }

        player.openInventory(inv);
    }

    /**
     * Returns the last clamped page stored for the player, or 0 if they have never opened the
     * menu.
     */
    public static int getPage(Player player) {
        return playerPages.getOrDefault(player.getUniqueId(), 0);
    }

    /**
     * Turns underscores and hyphens into spaces for display, so "my_song-remix" shows as "my song
     * remix". The raw name is kept in the second lore line.
     */
    private static String formatName(String raw) {
        return raw.replace("_", " ").replace("-", " ");
    }
}
