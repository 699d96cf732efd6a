// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;

/** Chat text: literal or translated content, a style and siblings. */
public interface Component extends FormattedText {
    /** The plain text, siblings included (translations resolved through the mods' en_us lang files). */
    String getString();
    Style m_7383_();
    List<Component> m_7360_();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }

    class Serializer {
        private Serializer() { }

        /** toJson: {"text": ..., "bold": ..., "extra": [...]} */
        public static String m_130703_(Component c) { return json(c).toString(); }

        private static JsonObject json(Component c) {
            JsonObject o = new JsonObject();
            if (c instanceof MutableComponent m && m.translationKey() != null) o.addProperty("translate", m.translationKey());
            else o.addProperty("text", c instanceof MutableComponent m ? m.ownText() : c.getString());
            Style s = c.m_7383_();
            if (s.colorValue() != null) o.addProperty("color", s.colorValue().name().toLowerCase(java.util.Locale.ROOT));
            if (s.m_131154_()) o.addProperty("bold", true);
            if (s.m_131161_()) o.addProperty("italic", true);
            if (!c.m_7360_().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (Component sib : c.m_7360_()) extra.add(json(sib));
                o.add("extra", extra);
            }
            return o;
        }
    }
}
