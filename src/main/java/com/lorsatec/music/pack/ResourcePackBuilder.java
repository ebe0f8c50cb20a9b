/*
 * Builds the music sound assets under a configured path. It writes a sounds.json that maps each
 * song to a key "music.<id>" backed by a streamed file music/<id>, then copies each song's .ogg
 * from the plugin's songs folder to that file name. The id comes from sanitize, the same
 * transformation MusicManager uses for its sound IDs, so a played ID matches a key here. Failures
 * to write or copy are printed and skipped, so build continues past them.
 */
package com.lorsatec.music.pack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.Normalizer;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class ResourcePackBuilder {

    private final JavaPlugin plugin;

    public ResourcePackBuilder(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public void build(List<String> songs) {

        // ─── Ruta de escritura configurada en config.yml ─────────────────────
        // El plugin SIEMPRE escribe en este path — sin excepción
        String iaPath = plugin.getConfig().getString(
                "itemsadder.content-path",
                "plugins/ItemsAdder/contents/musicnetwork/resourcepack/assets/minecraft"
        );

        // The data folder sits at plugins/<name>, so two parents up is the server directory the
        // configured path is resolved against.
        File serverRoot      = plugin.getDataFolder().getParentFile().getParentFile();
        File iaAssetsFolder  = new File(serverRoot, iaPath);
        File iaSoundsFolder  = new File(iaAssetsFolder, "sounds/music");

        plugin.getLogger().info("[Pack] Ruta ItemsAdder: " + iaAssetsFolder.getAbsolutePath());
        plugin.getLogger().info("[Pack] Carpeta existe: "  + iaAssetsFolder.exists());
        plugin.getLogger().info("[Pack] Canciones a procesar: " + songs.size());

        iaSoundsFolder.mkdirs();

        // ─── Escribir sounds.json en la ruta de ItemsAdder ───────────────────
        String json = buildSoundsJson(songs);
        plugin.getLogger().info("[Pack] sounds.json generado:\n" + json);

        writeFile(iaAssetsFolder, "sounds.json", json);
        plugin.getLogger().info("[Pack] sounds.json escrito en: " +
                new File(iaAssetsFolder, "sounds.json").getAbsolutePath());

        // ─── Copiar .ogg de /songs/ a /sounds/music/ ─────────────────────────
        File songsFolder = new File(plugin.getDataFolder(), "songs");
        int copied = 0;

        for (String song : songs) {
            // The source keeps the raw song name while the destination uses the sanitized one,
            // e.g. songs/Café Night.ogg is copied to sounds/music/cafe_night.ogg.
            File src = new File(songsFolder, song + ".ogg");
            File dst = new File(iaSoundsFolder, sanitize(song) + ".ogg");

            plugin.getLogger().info("[Pack] '" + song + "'");
            plugin.getLogger().info("[Pack]   ID: music." + sanitize(song));
            plugin.getLogger().info("[Pack]   Origen: " + src.exists() + " (" + src.getName() + ")");
            plugin.getLogger().info("[Pack]   Destino: " + (dst.exists() ? "YA EXISTE" : "NO existe, copiando..."));

            // Only new targets are copied: an existing destination is left as it is even if the
            // source has changed, and a song with no .ogg in songs is just logged.
            if (src.exists() && !dst.exists()) {
                copyFile(src, dst);
                copied++;
                plugin.getLogger().info("[Pack]   -> Copiado OK");
            }
        }

        plugin.getLogger().info("[Pack] Listo. " + copied + " archivos nuevos copiados. Ejecuta /iazip y reconéctate.");
    }

    // ─── sounds.json ─────────────────────────────────────────────────────────
    private String buildSoundsJson(List<String> songs) {
        // The configured radius, 270 if unset, becomes each sound's attenuation distance.
        int radius = plugin.getConfig().getInt("music.radius", 270);
        StringBuilder json = new StringBuilder("{\n");

        for (int i = 0; i < songs.size(); i++) {
            String id = sanitize(songs.get(i));
            json.append("  \"music.").append(id).append("\": {\n");
            json.append("    \"sounds\": [\n");
            json.append("      { \"name\": \"music/").append(id)
                    .append("\", \"stream\": true, \"attenuation_distance\": ")
                    .append(radius).append(" }\n");
            json.append("    ]\n");
            json.append("  }");
            // A comma follows every entry except the last, so two songs give one comma and the
            // object stays valid JSON; ids need no escaping because sanitize leaves no quotes or
            // backslashes.
            if (i < songs.size() - 1) json.append(",");
            json.append("\n");
        }

        json.append("}");
        return json.toString();
    }

    // ─── writeFile: asegura que la carpeta exista antes de escribir ──────────
    private void writeFile(File folder, String name, String content) {
        folder.mkdirs();
        try (FileWriter fw = new FileWriter(new File(folder, name))) {
            fw.write(content);
        } catch (IOException e) { e.printStackTrace(); }
    }

    private String sanitize(String name) {
        String normalized = Normalizer.normalize(name, Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        return normalized.toLowerCase()
                .replace(" ", "_")
                .replaceAll("[^a-z0-9/_.-]", "");
    }

    private void copyFile(File src, File dst) {
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(dst)) {
            // Copies in 4 KB chunks until read returns -1 at end of file.
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) > 0) out.write(buf, 0, len);
        } catch (IOException e) { e.printStackTrace(); }
    }
}
