/*
 * Drives the plugin through console lines and checks what the players print. /music opens a chest
 * that shows each song as a disc beside playback and volume buttons, and arrow slots page through
 * 45 songs at a time. Right-clicking an entity named MusicNPC opens the same chest, and every
 * click inside it is cancelled. /music control opens a 27-slot panel whose buttons change the
 * volume and stop the music.
 */
package com.lorsatec.music;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MusicMenuTest extends ServerTestBase {

    @Test
    void musicCommandOpensMenuWithSongsAndControls() throws Exception {
        start("Jazz_Club-Night");

        String out = console("join Alex", "as Alex /music");
        assertTrue(out.contains("[Alex] opens '§8§lMusic Network' (18 slots)"));
        // The file name Jazz_Club-Night appears with spaces in the title, while the lore's second
        // line keeps the raw name.
        assertTrue(out.contains("slot 0: MUSIC_DISC_13 '§b§lJazz Club Night' [§7▶ Click para reproducir, §8Jazz_Club-Night]"));
        assertTrue(out.contains("slot 10: NOTE_BLOCK '§7§lSin música'"));
        assertTrue(out.contains("slot 12: BARRIER '§c§lDetener música'"));
        assertTrue(out.contains("slot 14: RED_DYE '§c§l- Volumen'"));
        assertTrue(out.contains("slot 16: LIME_DYE '§a§l+ Volumen'"));
        assertTrue(out.contains("[Alex] §e🎵 Abriendo menú de música..."));
    }

    @Test
    void pagesMoveForwardAndBack() throws Exception {
        String[] songs = new String[50];
        for (int i = 0; i < songs.length; i++) songs[i] = String.format("Song%02d", i);
        start(songs);

        String first = console("join Alex", "as Alex /music");
        assertTrue(first.contains("(54 slots)"));
        // 50 songs give 45 discs on page one (slots 0 to 44) and the remaining 5 on page two; the
        // bottom row, slots 45 to 53, holds the arrows and the page counter.
        assertEquals(45, count(first, "MUSIC_DISC_"));
        assertTrue(first.contains("slot 49: PAPER '§f§l1 §8/ §f§l2'"));
        assertTrue(first.contains("slot 53: SPECTRAL_ARROW '§a§l» Siguiente'"));

        String second = console("click Alex 53");
        assertEquals(5, count(second, "MUSIC_DISC_"));
        assertTrue(second.contains("slot 0: MUSIC_DISC_WARD '§b§lSong45'"));
        assertTrue(second.contains("slot 45: SPECTRAL_ARROW '§c§l« Anterior'"));

        assertTrue(console("click Alex 45").contains("slot 0: MUSIC_DISC_13 '§b§lSong00'"));
    }

    @Test
    void npcOpensMenuOnlyByName() throws Exception {
        start("Rock");

        String out = console("join Alex", "npc Alex DJ MusicNPC");
        assertTrue(out.contains("[Alex] opens '§8§lMusic Network'"));
        assertTrue(out.contains("[Alex] §e🎵 Abriendo Music Menu..."));
        // An empty string means neither of the two hand events printed anything for an entity with
        // another name.
        assertEquals("", console("npc Alex Villager"));
    }

    @Test
    void everyMenuClickIsCancelled() throws Exception {
        start("Rock");

        console("join Alex", "as Alex /music");
        assertEquals("[Alex] click 10: cancelled\n", console("click Alex 10"));
        // Slot 8 is empty in an 18-slot menu holding one song, yet the click is still cancelled
        // and nothing else is printed.
        assertEquals("[Alex] click 8: cancelled\n", console("click Alex 8"));
    }

    @Test
    void controlMenuShowsSongAndItsButtonsWork() throws Exception {
        start("Rock");

        String out = console("join Alex", "as Alex /music control");
        assertTrue(out.contains("[Alex] opens '§8🎛 Music Control' (27 slots)"));
        assertTrue(out.contains("slot 4: MUSIC_DISC_CAT '§aCanción actual' [§7Ninguna]"));
        assertEquals("[Alex] click 4: cancelled\n", console("click Alex 4"));
        assertTrue(console("click Alex 13").contains("Volumen: 63%"));
        // Each button is pressed on a freshly opened panel, so the second press lowers the volume
        // back from 63% to 50%.
        assertTrue(console("as Alex /music control", "click Alex 15").contains("Volumen: 50%"));
        assertTrue(console("as Alex /music control", "click Alex 11").contains("Música detenida."));
    }
}
