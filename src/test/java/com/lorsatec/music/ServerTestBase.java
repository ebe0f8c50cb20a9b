/*
 * Starts a fresh stub server for each test in a temporary folder, with the songs already in place,
 * and loads the plugin from plugin.yml. Output from players and the console goes into one buffer,
 * which console() clears before each batch of lines.
 */
package com.lorsatec.music;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in server on a fresh folder, loading the plugin from its plugin.yml as at start. */
abstract class ServerTestBase {

    @TempDir File folder;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;

    File songsFolder() { return new File(folder, "plugins/MusicNetwork/songs"); }

    void addSong(String name) throws Exception {
        songsFolder().mkdirs();
        // The file content is the song name, so tests can check which file a copy came from.
        Files.writeString(new File(songsFolder(), name + ".ogg").toPath(), name);
    }

    void start(String... songs) throws Exception {
        for (String song : songs) addSong(song);
        // The stream flushes on every line, so the buffer is complete when console() reads it.
        server = new Server(folder, new PrintStream(output, true, UTF_8));
        server.load(getClass().getClassLoader());
    }

    /** Runs the console lines and returns what they printed. */
    String console(String... lines) {
        // Clearing first means the result holds only what these lines printed.
        output.reset();
        for (String line : lines) server.console(line);
        return output.toString(UTF_8);
    }

    static int count(String text, String part) {
        // The -1 limit keeps trailing empty pieces, so a match at the end counts: "a,b," split on
        // "," gives 3 pieces, which means 2 matches. Quoting treats the part as plain text rather
        // than a regex.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @AfterEach
    void stop() {
        // The server is null when start() was never called or failed before the server was built.
        if (server != null) server.disable();
    }
}
