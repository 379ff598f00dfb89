// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.client.resources;

import java.util.Arrays;
import java.util.List;

/** Languages: en_us and fr_fr; the current one follows the options. */
public class LanguageManager {
    private final List<Language> all = Arrays.asList(new Language("en_us", "US", "English"), new Language("fr_fr", "France", "Fran\u00e7ais"));
    private String current;
    public LanguageManager(String code) { current = code; }
    public List<Language> func_135040_d() { return all; } // getLanguages
    public Language func_135041_c() { // getCurrentLanguage
        for (Language l : all) if (l.func_135034_a().equals(current)) return l;
        return all.get(0);
    }
    public void func_135045_a(Language l) { current = l.func_135034_a(); } // setCurrentLanguage
}
