/*
 * Checks the playback zones that a song click starts at the clicking player's position. Each run
 * of the task sends the sound to players who come in range and stops it for those who leave. The
 * zone ends when its owner quits or when the music is stopped. Volume buttons step the volume
 * within limits and replay the song at the new volume.
 */
package com.lorsatec.music;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MusicTaskTest extends ServerTestBase {

    /**
     * Players join at 0 64 0, so a zone started by a player who has not moved is centred at the
     * origin.
     */
    private static final String JAZZ_AT_ORIGIN = "playSound music.jazz at 0.0 64.0 0.0 volume ";

    @Test
    void zonePlaysToPlayersInRangeAndStopsThoseWhoLeave() throws Exception {
        start("Jazz");

        // Blake stands 30 blocks from the centre and Cleo 60, placing one player inside the range
        // and one outside it.
        console("join Alex", "join Blake", "join Cleo", "move Blake 30 64 0", "move Cleo 60 64 0");
        String played = console("as Alex /music", "click Alex 0");
        assertTrue(played.contains("[Alex] §8[§bMusic§8] §7Reproduciendo: §fJazz"));
        assertTrue(played.contains("[Alex] closes '§8§lMusic Network'"));

        // Forty ticks are enough for the task to run at least once; later checks also advance 40
        // ticks at a time.
        String first = console("tick 40");
        assertTrue(first.contains("[Alex] " + JAZZ_AT_ORIGIN + "1.0 pitch 1.0"));
        assertTrue(first.contains("[Blake] " + JAZZ_AT_ORIGIN + "1.0 pitch 1.0"));
        assertFalse(first.contains("[Cleo]"));

        // The output is exactly this line, so Alex, who is already listening, is not sent the
        // sound again, and Blake at 51 blocks counts as out of range.
        assertEquals("[Blake] stopAllSounds\n", console("move Blake 51 64 0", "tick 40"));

        // Once Alex, who started the zone, has quit, Blake gets nothing even at the centre, so the
        // zone went with its owner.
        assertEquals("", console("quit Alex", "move Blake 0 64 0", "tick 40"));
    }

    @Test
    void stopDropsZoneAndSilencesListeners() throws Exception {
        start("Jazz");

        console("join Alex", "join Blake", "as Alex /music", "click Alex 0", "tick 40");
        String stopped = console("as Alex /music stop");
        assertTrue(stopped.contains("[Alex] §8[§bMusic§8] §7Música detenida."));
        assertTrue(stopped.contains("[Blake] stopAllSounds"));
        // An empty tick shows the task no longer has a zone to serve.
        assertEquals("", console("tick 40"));

        console("as Alex /music", "click Alex 0", "tick 40");
        // Slot 12 of the menu is the barrier button, which stops the music as /music stop does.
        String button = console("as Alex /music", "click Alex 12");
        assertTrue(button.contains("Música detenida."));
        assertTrue(button.contains("[Blake] stopAllSounds"));
        assertEquals("", console("tick 40"));
    }

    @Test
    void volumeStepsBetweenFloorAndCapAndReplaysSong() throws Exception {
        start("Jazz");

        console("join Alex", "as Alex /music", "click Alex 0", "tick 40");
        String up = console("as Alex /music", "click Alex 16");
        assertTrue(up.contains("Volumen: 63%"));
        // Starting from 1.0, one step up gives 1.25, shown as 63%, and the song is replayed to
        // Alex at that volume.
        assertTrue(up.contains("[Alex] " + JAZZ_AT_ORIGIN + "1.25 pitch 1.0"));

        String last = "";
        for (int i = 0; i < 4; i++) last = console("as Alex /music", "click Alex 16");
        assertTrue(last.contains("Volumen: 100%"));
        // Four more steps up stop at 100%; eight steps down from there reach the floor of 0.25,
        // shown as 13%, instead of going to zero.
        for (int i = 0; i < 8; i++) last = console("as Alex /music", "click Alex 14");
        assertTrue(last.contains("Volumen: 13%"));
        assertTrue(last.contains(JAZZ_AT_ORIGIN + "0.25 pitch 1.0"));
    }

    @Test
    void zonesKeepEachOthersListenersPlaying() throws Exception {
        start("Jazz", "Rock");

        console("join Alex", "as Alex /music", "click Alex 0",
                "join Blake", "move Blake 1000 64 0", "as Blake /music", "click Blake 1",
                "join Cleo", "move Cleo 2000 64 0", "as Cleo /music", "click Cleo 0");
        String first = console("tick 40");
        assertTrue(first.contains("[Alex] " + JAZZ_AT_ORIGIN));
        // Slot 1 holds Rock because the song list is sorted by name.
        assertTrue(first.contains("[Blake] playSound music.rock at 1000.0 64.0 0.0"));
        assertTrue(first.contains("[Cleo] playSound music.jazz at 2000.0 64.0 0.0"));
        // Two more rounds print nothing, so a zone does not send stopAllSounds to players who are
        // listening to another zone.
        assertEquals("", console("tick 40", "tick 40"));
    }
}
