/*
 * Turns clicks in the two music menus into MusicManager actions. The handler filters by inventory
 * title and cancels the click. It then matches the clicked item's display name against fixed
 * button names for stop, volume and paging. Any other item whose lore has at least two lines is
 * treated as a song and played at the clicker's position.
 */
package com.lorsatec.music.listeners;

import com.lorsatec.music.MusicNetwork;
import com.lorsatec.music.gui.MusicMenu;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InventoryClickListener implements Listener {

    private final MusicNetwork plugin;

    public InventoryClickListener(MusicNetwork plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        // Menu clicks are recognised only by these exact titles, so they must match the titles
        // MusicMenu and ControlMenu give their inventories.
        String title = e.getView().getTitle();
        if (!title.equals("§8§lMusic Network") && !title.equals("§8🎛 Music Control")) return;

        // Cancelled before any further check, so no item can be moved into or out of a menu, even
        // from the player's own inventory.
        e.setCancelled(true);
        // Clicks in the player's own inventory below the menu are not menu buttons.
        if (e.getClickedInventory() != e.getView().getTopInventory()) return;
        if (e.getCurrentItem() == null) return;
        if (e.getCurrentItem().getItemMeta() == null) return;

        Player player = (Player) e.getWhoClicked();
        String displayName = e.getCurrentItem().getItemMeta().getDisplayName();

        // Each action accepts either of two display names; a name matching none of them falls
        // through to the song check below.
        if (displayName.equals("§c§lDetener música") || displayName.equals("§cDetener música")) {
            plugin.getMusicManager().stop(player);
            player.sendMessage("§8[§bMusic§8] §7Música detenida.");
            player.closeInventory();
            return;
        }

        if (displayName.equals("§a§l+ Volumen") || displayName.equals("§aSubir volumen")) {
            plugin.getMusicManager().volumeUp(player);
            player.closeInventory();
            return;
        }

        if (displayName.equals("§c§l- Volumen") || displayName.equals("§cBajar volumen")) {
            plugin.getMusicManager().volumeDown(player);
            player.closeInventory();
            return;
        }

        if (displayName.equals("§a§l» Siguiente")) {
            MusicMenu.open(player, MusicMenu.getPage(player) + 1);
            return;
        }

        if (displayName.equals("§c§l« Anterior")) {
            MusicMenu.open(player, MusicMenu.getPage(player) - 1);
            return;
        }

        List<String> lore = e.getCurrentItem().getItemMeta().getLore();
        if (lore == null || lore.size() < 2) return;

        // The second lore line carries the song name behind a dark-grey colour code, e.g. "§8Jazz"
        // becomes "Jazz", which play stores as the zone's song.
        String song = lore.get(1).replace("§8", "");
        plugin.getMusicManager().play(player, song);
        player.closeInventory();
    }
}
