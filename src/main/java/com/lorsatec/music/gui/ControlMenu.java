/*
 * Builds a 27-slot control inventory and opens it for the player. It shows the current song and
 * three buttons: stop, volume up and volume down. Its only job is placing the items.
 */
package com.lorsatec.music.gui;

import com.lorsatec.music.MusicNetwork;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ControlMenu {

    public static void open(Player player) {
        Inventory inv = Bukkit.createInventory(null, 27, "§8🎛 Music Control");

        MusicNetwork plugin = MusicNetwork.getInstance();

        // "None" is the value meaning nothing is playing. Equals is called on the result below, so
        // a null return would throw.
        String song = plugin.getMusicManager().getCurrentSong(player);

        // INFO
        ItemStack info = new ItemStack(Material.MUSIC_DISC_CAT);
        ItemMeta infoMeta = info.getItemMeta();
        infoMeta.setDisplayName("§aCanción actual");

        List<String> lore = new ArrayList<>();
        lore.add("§7" + (song.equals("None") ? "Ninguna" : song));
        infoMeta.setLore(lore);
        info.setItemMeta(infoMeta);
        // Slot 4 is the middle of the top row. The buttons sit in the middle row at slots 11, 13
        // and 15, the third, fifth and seventh columns.
        inv.setItem(4, info);

        // STOP
        ItemStack stop = new ItemStack(Material.BARRIER);
        ItemMeta stopMeta = stop.getItemMeta();
        stopMeta.setDisplayName("§cDetener música");
        stop.setItemMeta(stopMeta);
        inv.setItem(11, stop);

        // VOLUME +
        ItemStack volUp = new ItemStack(Material.LIME_WOOL);
        ItemMeta upMeta = volUp.getItemMeta();
        upMeta.setDisplayName("§aSubir volumen");
        volUp.setItemMeta(upMeta);
        inv.setItem(13, volUp);

        // VOLUME -
        ItemStack volDown = new ItemStack(Material.RED_WOOL);
        ItemMeta downMeta = volDown.getItemMeta();
        downMeta.setDisplayName("§cBajar volumen");
        volDown.setItemMeta(downMeta);
        inv.setItem(15, volDown);

        player.openInventory(inv);
    }
}
