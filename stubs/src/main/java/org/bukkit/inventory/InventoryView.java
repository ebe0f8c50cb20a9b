// Stand-in for the Bukkit API (no registry here serves it): what a player sees of an opened inventory.
package org.bukkit.inventory;

public class InventoryView {

    private final Inventory top;

    public InventoryView(Inventory top) { this.top = top; }

    public Inventory getTopInventory() { return top; }
    public String getTitle()           { return top.getTitle(); }
}
