// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceLocation;

public class MutableComponent implements Component {
    private static final Map<String, String> LANG = new ConcurrentHashMap<>();
    private static final java.util.Set<String> LOADED = ConcurrentHashMap.newKeySet();

    private final String text, key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    /** Own: the translation key, or null for literal text. */
    public String translationKey() { return key; }
    /** Own: this component's own text without siblings (translations resolved). */
    public String ownText() {
        if (key == null) return text;
        String fmt = translate(key);
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString() : args[i];
        try { return args.length == 0 ? fmt : String.format(fmt, shown); } catch (RuntimeException e) { return fmt; }
    }

    private static String translate(String key) {
        for (String ns : ResourceLocation.namespacesSeen()) {
            if (LOADED.add(ns)) {
                // Translations come only from the en_us.json files on the classpath for namespaces
                // that some ResourceLocation has named. Each file is read once, and the first
                // value loaded for a key wins. The game instead uses its loaded Language.
                try (InputStream in = MutableComponent.class.getResourceAsStream("/assets/" + ns + "/lang/en_us.json")) {
                    if (in != null) {
                        JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                        o.entrySet().forEach(e -> LANG.putIfAbsent(e.getKey(), e.getValue().getAsString()));
                    }
                } catch (Exception ignored) { }
            }
        }
        return LANG.getOrDefault(key, key);
    }

    public MutableComponent m_7220_(Component c) { siblings.add(c); return this; }
    public MutableComponent m_130948_(Style s) { this.style = s.m_131146_(style); return this; }
    public MutableComponent m_130940_(ChatFormatting f) { this.style = style.m_131140_(f); return this; }
    public MutableComponent m_130944_(ChatFormatting... fs) { this.style = style.m_131152_(fs); return this; }

    @Override public String getString() {
        StringBuilder b = new StringBuilder(ownText());
        for (Component c : siblings) b.append(c.getString());
        return b.toString();
    }
    @Override public Style m_7383_() { return style; }
    @Override public List<Component> m_7360_() { return siblings; }
    /**
     * This gives the plain text, unlike the game's MutableComponent, whose toString shows the
     * contents, style and siblings.
     */
    @Override public String toString() { return getString(); }
    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent m && java.util.Objects.equals(text, m.text) && java.util.Objects.equals(key, m.key)
                && java.util.Arrays.equals(args, m.args) && style.equals(m.style) && siblings.equals(m.siblings);
    }
    @Override public int hashCode() { return java.util.Objects.hash(text, key, style, siblings); }
}
