// Stand-in for the Bukkit API (no registry here serves it): a player right-clicks an entity.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;

/**
 * Not cancellable here, unlike Bukkit's.
 */
public class PlayerInteractAtEntityEvent {

    private final Player player;
    private final Entity clicked;
    private final EquipmentSlot hand;

    public PlayerInteractAtEntityEvent(Player player, Entity clicked, EquipmentSlot hand) {
        this.player = player;
        this.clicked = clicked;
        this.hand = hand;
    }

    public Player getPlayer()        { return player; }
    public Entity getRightClicked()  { return clicked; }
    public EquipmentSlot getHand()   { return hand; }
}
