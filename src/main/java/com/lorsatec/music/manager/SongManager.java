package com.lorsatec.music.manager;

import com.lorsatec.music.MusicNetwork;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the songs: the .ogg files in the plugin's songs/ folder, by name without the extension.
 */
public class SongManager {

    private final MusicNetwork plugin;
    private final List<String> songs = new ArrayList<>();

    public SongManager(MusicNetwork plugin) {
        this.plugin = plugin;
    }

    public void loadSongs() {
        File folder = new File(plugin.getDataFolder(), "songs");
        folder.mkdirs();

        // The list is replaced on every load, so a reload drops removed files and picks up new ones.
        songs.clear();
        // Only names ending in lowercase .ogg match; listFiles gives null when the folder can't be
        // read.
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".ogg"));
        if (files != null) {
            // Jazz_Club-Night.ogg becomes Jazz_Club-Night.
            for (File f : files) songs.add(f.getName().substring(0, f.getName().length() - ".ogg".length()));
        }
        // listFiles has no set order, so sorting keeps the menu slots stable between loads.
        Collections.sort(songs);
    }

    public List<String> getSongs() { return songs; }
}
