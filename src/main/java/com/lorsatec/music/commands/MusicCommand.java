/*
 * Handles the music command. "reload" needs the music.reload permission, and the other subcommands
 * need a player sender. "stop" ends that player's playback, "control" opens the control menu, and
 * anything else opens the song menu. Every branch returns true.
 */
package com.lorsatec.music.commands;

import com.lorsatec.music.MusicNetwork;
import com.lorsatec.music.gui.ControlMenu;
import com.lorsatec.music.gui.MusicMenu;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MusicCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        MusicNetwork plugin = MusicNetwork.getInstance();

        // Checked before the player check so the console can also reload.
        if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
            if (!sender.hasPermission("music.reload")) {
                sender.sendMessage("§cNo tienes permisos.");
                return true;
            }
            plugin.reloadConfig();
            // The order matters: config first, then the song list, then a pack rebuilt from the
            // fresh list.
            plugin.getSongManager().loadSongs();
            plugin.getPackBuilder().build(plugin.getSongManager().getSongs());
            sender.sendMessage("§a§lMusic §r§arecargado correctamente. Ejecuta /iazip y reconéctate.");
            return true;
        }

        // Pattern binding gives a typed player for the remaining branches; console senders stop
        // here.
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Solo jugadores pueden usar este comando.");
            return true;
        }

        if (args.length > 0 && args[0].equalsIgnoreCase("stop")) {
            plugin.getMusicManager().stop(player);
            player.sendMessage("§8[§bMusic§8] §7Música detenida.");
            return true;
        }

        if (args.length > 0 && args[0].equalsIgnoreCase("control")) {
            ControlMenu.open(player);
            return true;
        }

        MusicMenu.open(player);
        player.sendMessage("§e🎵 Abriendo menú de música...");
        return true;
    }
}
