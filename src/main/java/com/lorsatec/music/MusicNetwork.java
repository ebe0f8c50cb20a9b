/*
 * Plugin entry point. On enable it saves the default config, prints a console banner, creates the
 * song and music managers, loads the songs and builds the resource pack from that list. It then
 * registers the click and NPC listeners and the music command, and starts the repeating music
 * task. On disable it cancels that task. Other classes reach the managers through the static
 * instance.
 */
package com.lorsatec.music;

import com.lorsatec.music.commands.MusicCommand;
import com.lorsatec.music.listeners.InventoryClickListener;
import com.lorsatec.music.listeners.NPCListener;
import com.lorsatec.music.manager.MusicManager;
import com.lorsatec.music.manager.MusicTask;
import com.lorsatec.music.manager.SongManager;
import com.lorsatec.music.pack.ResourcePackBuilder;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class MusicNetwork extends JavaPlugin {

    /**
     * Assigned at the start of onEnable, so it is null until the plugin has been enabled.
     */
    private static MusicNetwork instance;
    private SongManager songManager;
    private MusicManager musicManager;
    private MusicTask musicTask;
    private ResourcePackBuilder packBuilder;

    @Override
    public void onEnable() {
        instance = this;
        saveDefaultConfig();

        String PREFIX = "§b";

        Bukkit.getConsoleSender().sendMessage("");
        Bukkit.getConsoleSender().sendMessage(PREFIX + "  __  __           _      ");
        Bukkit.getConsoleSender().sendMessage(PREFIX + " |  \\/  | ___   __| | ___ ");
        Bukkit.getConsoleSender().sendMessage(PREFIX + " | |\\/| |/ _ \\ / _` |/ __|");
        Bukkit.getConsoleSender().sendMessage(PREFIX + " | |  | | (_) | (_| | (__ ");
        Bukkit.getConsoleSender().sendMessage(PREFIX + " |_|  |_|\\___/ \\__,_|\\___|");
        Bukkit.getConsoleSender().sendMessage("");
        Bukkit.getConsoleSender().sendMessage("§bTuneCraft §7by §fNovaWorks ✔");
        Bukkit.getConsoleSender().sendMessage("§7Plugin iniciado correctamente");
        Bukkit.getConsoleSender().sendMessage("");

        songManager = new SongManager(this);
        musicManager = new MusicManager(this);

        // Must run before build, because build is handed the list that getSongs returns at this
        // point.
        songManager.loadSongs();

        packBuilder = new ResourcePackBuilder(this);
        packBuilder.build(songManager.getSongs());

        getServer().getPluginManager().registerEvents(new InventoryClickListener(this), this);

        getServer().getPluginManager().registerEvents(new NPCListener(), this);

        // Bukkit's getCommand returns null when the command is not declared in the plugin
        // descriptor, so registration is skipped instead of throwing.
        if (getCommand("music") != null) {
            getCommand("music").setExecutor(new MusicCommand());
        }

        musicTask = new MusicTask(this);
        // Starts with no delay and repeats every 40 ticks, which is every two seconds at the
        // normal 20 ticks per second.
        musicTask.runTaskTimer(this, 0L, 40L);
    }

    @Override
    public void onDisable() {
        // Guarded because onEnable may have stopped before the task was created.
        if (musicTask != null) musicTask.cancel();
    }

    public static MusicNetwork getInstance()                { return instance; }
    public SongManager getSongManager()                     { return songManager; }
    public MusicManager getMusicManager()                   { return musicManager; }
    public ResourcePackBuilder getPackBuilder()             { return packBuilder; }
}
