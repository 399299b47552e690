// Stand-in for the app's backend, for local runs and tests: the master data the app lists (data/*.json)
// and the small media files they point at, made with ffmpeg when the first server starts.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** Background audios, lyrics templates, categories, languages, wallpapers and popups, with "${files}" as the files URL. */
final class MasterData {
    private static Path media; // made once per JVM, shared by the servers it starts

    final JsonArray backgroundAudios, lyricsTemplates, categories, languages, wallpapers, popups;
    /** Categories whose podcasts are songs (trending songs); "Songs": true in categories.json, not sent to the app. */
    final Set<Long> songCategories = new HashSet<>();

    MasterData(Path dir, String filesUrl) throws IOException {
        backgroundAudios = read(dir, "backgroundAudios.json", filesUrl);
        lyricsTemplates = read(dir, "lyricsTemplates.json", filesUrl);
        categories = read(dir, "categories.json", filesUrl);
        languages = read(dir, "languages.json", filesUrl);
        wallpapers = read(dir, "wallpapers.json", filesUrl);
        popups = read(dir, "popups.json", filesUrl);
        for (JsonElement e : categories) {
            JsonElement songs = e.getAsJsonObject().remove("Songs");
            if (songs != null && songs.getAsBoolean()) songCategories.add(e.getAsJsonObject().get("Id").getAsLong());
        }
    }

    private static JsonArray read(Path dir, String name, String filesUrl) throws IOException {
        String text = Files.readString(dir.resolve(name), StandardCharsets.UTF_8).replace("${files}", filesUrl);
        return JsonParser.parseString(text).getAsJsonArray();
    }

    String categoryTitle(long id) {
        return find(categories, "Id", id, "Title");
    }

    String languageName(long id) {
        return find(languages, "id", id, "name");
    }

    private static String find(JsonArray list, String idKey, long id, String key) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(idKey).getAsLong() == id) return o.get(key).getAsString();
        }
        return "";
    }

    /**
     * The directory of the media files listed in media.json (file name to ffmpeg lavfi source), made on the first
     * call: audio as MP3, images as one frame. A file ffmpeg can't make is reported and left out; without ffmpeg
     * the server doesn't start.
     */
    static synchronized Path media(Path dir) throws IOException {
        if (media != null) return media;
        Path out = Files.createTempDirectory("standin-media");
        out.toFile().deleteOnExit();
        JsonObject list = JsonParser.parseString(Files.readString(dir.resolve("media.json"))).getAsJsonObject();
        Map<String, Process> running = new LinkedHashMap<>(); // all at once: one ffmpeg per file
        for (Map.Entry<String, JsonElement> e : list.entrySet()) {
            Path file = out.resolve(e.getKey());
            file.toFile().deleteOnExit();
            boolean image = e.getKey().endsWith(".png") || e.getKey().endsWith(".jpg");
            List<String> command = new ArrayList<>(List.of("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i", e.getValue().getAsString()));
            if (image) command.addAll(List.of("-frames:v", "1"));
            command.add(file.toString());
            running.put(e.getKey(), new ProcessBuilder(command).redirectErrorStream(true).start());
        }
        for (Map.Entry<String, Process> e : running.entrySet()) {
            String output = new String(e.getValue().getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
            try {
                e.getValue().waitFor(30, TimeUnit.SECONDS);
            } catch (InterruptedException x) {
                Thread.currentThread().interrupt();
            }
            if (!Files.isRegularFile(out.resolve(e.getKey()))) System.out.println("[standin] ffmpeg could not make " + e.getKey() + ": " + output);
        }
        media = out;
        return out;
    }

    /** Runs a command and gives its output; "" when it can't be started or takes over 30 s. */
    static String run(String... command) {
        try {
            Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
            byte[] output = p.getInputStream().readAllBytes();
            return p.waitFor(30, TimeUnit.SECONDS) ? new String(output, StandardCharsets.UTF_8).trim() : "";
        } catch (IOException e) {
            return e.getMessage();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "";
        }
    }
}
