// Stand-in for the Bukkit API (no registry here serves it): whoever runs a command.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
    boolean hasPermission(String permission);
}
