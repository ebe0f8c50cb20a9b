// Stand-in for the Bukkit API (no registry here serves it): a player clicks a slot of the
// inventory they have open.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

    private final InventoryView view;
    private final int slot;
    private final Player whoClicked;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, int slot, Player whoClicked) {
        this.view = view;
        this.slot = slot;
        this.whoClicked = whoClicked;
    }

    public InventoryView getView()          { return view; }
    public Player getWhoClicked()           { return whoClicked; }
    public ItemStack getCurrentItem()       { return view.getTopInventory().getItem(slot); }
    // The stand-in's players click only the inventory they have open, never their own.
    public Inventory getClickedInventory()  { return view.getTopInventory(); }
    public boolean isCancelled()            { return cancelled; }
    public void setCancelled(boolean c)     { cancelled = c; }
}
