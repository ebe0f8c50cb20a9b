// Stand-in for the Bukkit API (no registry here serves it): a player, who prints what they get
// on the server's output, one line each, starting with [NAME].
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class Player extends Entity implements CommandSender {

    private final UUID id = UUID.randomUUID();
    private final PrintStream out;
    private Location location;
    private boolean op;
    private InventoryView view;

    public Player(String name, Location location, PrintStream out) {
        super(name);
        this.location = location;
        this.out = out;
    }

    private void print(String line) { out.println("[" + getName() + "] " + line); }

    public UUID getUniqueId()                   { return id; }
    public Location getLocation()               { return location; }
    public void teleport(Location location)     { this.location = location; }
    public void setOp(boolean op)               { this.op = op; }
    public InventoryView getOpenInventory()     { return view; }

    /**
     * Every permission answers with op status alone; in Bukkit, non-ops can hold permissions and
     * ops can be denied them.
     */
    @Override
    public boolean hasPermission(String permission) { return op; }

    @Override
    public void sendMessage(String message) { print(message); }

    public void playSound(Location at, String sound, float volume, float pitch) {
        print("playSound " + sound + " at " + at + " volume " + volume + " pitch " + pitch);
    }

    public void stopAllSounds() { print("stopAllSounds"); }

    public InventoryView openInventory(Inventory inventory) {
        view = new InventoryView(inventory);
        print("opens '" + view.getTitle() + "' (" + inventory.getSize() + " slots)");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item == null) continue;
            List<String> lore = item.getItemMeta().getLore();
            print("  slot " + slot + ": " + item.getType() + " '" + item.getItemMeta().getDisplayName() + "'"
                    + (lore == null ? "" : " " + lore));
        }
        return view;
    }

    /**
     * No close event is fired here, unlike Bukkit, which fires InventoryCloseEvent.
     */
    public void closeInventory() {
        if (view != null) print("closes '" + view.getTitle() + "'");
        view = null;
    }
}
