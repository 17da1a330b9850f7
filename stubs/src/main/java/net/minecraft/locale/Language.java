// Stand-in for Minecraft's Language: en_us strings read from the lang file of each mod on the class path.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class Language {
    private static Language instance;
    private final Map<String, String> strings = new HashMap<>();

    public static Language getInstance() {
        if (instance == null) {
            instance = new Language();
            // Only the mods' own en_us files are loaded, so unlike the game, vanilla translation
            // keys come back unchanged from getOrDefault.
            instance.loadModLanguages();
        }
        return instance;
    }

    /** Each fabric.mod.json names a mod id, whose assets/<id>/lang/en_us.json holds its strings. */
    private void loadModLanguages() {
        ClassLoader loader = Language.class.getClassLoader();
        try {
            Enumeration<URL> mods = loader.getResources("fabric.mod.json");
            while (mods.hasMoreElements()) {
                String modId = read(mods.nextElement()).getAsJsonObject().get("id").getAsString();
                URL lang = loader.getResource("assets/" + modId + "/lang/en_us.json");
                if (lang != null) {
                    read(lang).getAsJsonObject().entrySet()
                            .forEach(entry -> strings.put(entry.getKey(), entry.getValue().getAsString()));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the language files", e);
        }
    }

    private static JsonElement read(URL file) throws IOException {
        try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    public String getOrDefault(String key) {
        return strings.getOrDefault(key, key);
    }
}
