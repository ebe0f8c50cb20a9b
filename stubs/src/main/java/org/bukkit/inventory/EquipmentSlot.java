// Stand-in for the Bukkit API (no registry here serves it): the hand a player interacts with.
package org.bukkit.inventory;

/**
 * Bukkit's also has armor slots.
 */
public enum EquipmentSlot { HAND, OFF_HAND }
