package com.lorsatec.music.listeners;

import com.lorsatec.music.gui.MusicMenu;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.EquipmentSlot;

public class NPCListener implements Listener {

    @EventHandler
    public void onNPCClick(PlayerInteractAtEntityEvent e) {
        // A name check is used instead of an entity type, so any entity whose name contains
        // "MusicNPC" opens the menu.
        if (e.getRightClicked() == null) return;
        // The event fires once for each hand, so only the main hand's opens the menu.
        if (e.getHand() != EquipmentSlot.HAND) return;
        Player player = e.getPlayer();
        if (e.getRightClicked().getName().contains("MusicNPC")) {
            MusicMenu.open(player);
            player.sendMessage("§e🎵 Abriendo Music Menu...");
        }
    }
}
