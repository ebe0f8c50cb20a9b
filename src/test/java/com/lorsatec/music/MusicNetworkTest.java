/*
 * Checks what enabling and reloading the plugin write to disk. Each song gets a sounds.json entry
 * and a copy of its .ogg in the ItemsAdder pack folder, and the plugin's config is created. /music
 * reload rebuilds both only for senders with permission.
 */
package com.lorsatec.music;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

class MusicNetworkTest extends ServerTestBase {

    private File assets() {
        return new File(folder, "plugins/ItemsAdder/contents/musicnetwork/resourcepack/assets/minecraft");
    }

    private String soundsJson() throws Exception {
        return Files.readString(new File(assets(), "sounds.json").toPath());
    }

    @Test
    void enablingWritesConfigAndPackAndRegistersCommand() throws Exception {
        start("Navidad México", "Rock");

        assertTrue(new File(folder, "plugins/MusicNetwork/config.yml").isFile());
        Map<String, Object> sounds = new Yaml().load(soundsJson());
        // The keys are lowercased with spaces turned to underscores and the accent dropped, so
        // "Navidad México" becomes music.navidad_mexico.
        assertEquals(Set.of("music.navidad_mexico", "music.rock"), sounds.keySet());
        // One entry per song, so two songs give two matches; the trailing space ties the match to
        // the exact JSON layout.
        assertEquals(2, count(soundsJson(), "\"attenuation_distance\": 50 "));
        // addSong writes each song's own name as its content, so equal text shows that the pack
        // holds a copy of that file.
        assertEquals("Navidad México", Files.readString(new File(assets(), "sounds/music/navidad_mexico.ogg").toPath()));
        assertEquals("Rock", Files.readString(new File(assets(), "sounds/music/rock.ogg").toPath()));

        // A bare line goes to the console sender, which /music refuses because it needs a player.
        assertEquals("Solo jugadores pueden usar este comando.\n", console("music"));
    }

    @Test
    void reloadPicksUpNewSongsOnlyWithPermission() throws Exception {
        start("Rock");
        addSong("Jazz");

        // Bob was never made op, so the stub player's permission check fails and the pack keeps
        // only Rock.
        assertTrue(console("join Bob", "as Bob /music reload").contains("No tienes permisos."));
        assertFalse(soundsJson().contains("music.jazz"));

        assertTrue(console("music reload").contains("recargado correctamente"));
        assertTrue(soundsJson().contains("music.jazz"));
        String menu = console("as Bob /music");
        assertTrue(menu.contains("'§b§lJazz' [§7▶ Click para reproducir, §8Jazz]"));
        // After the reload Rock appears once, so reloading does not list a song twice.
        assertEquals(1, count(menu, "§8Rock]"));
    }
}
