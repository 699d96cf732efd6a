// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.server.packs.resources;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Optional;

/** Resources read from the classpath at assets/&lt;namespace&gt;/&lt;path&gt;, plus a few built-in vanilla ones. */
public interface ResourceManager extends ResourceProvider {

    /**
     * Own: the few vanilla files the mod reads that the stand-in has no game jar for. The grayscale
     * fallback is described as one desaturating pass into a spare target and a copy back.
     */
    Map<String, String> BUILT_IN = Map.of(
            "minecraft:shaders/post/desaturate.json",
            "{\"targets\":[\"swap\"],\"passes\":["
                    + "{\"name\":\"color_convolve\",\"intarget\":\"minecraft:main\",\"outtarget\":\"swap\","
                    + "\"uniforms\":[{\"name\":\"Saturation\",\"values\":[0.0]}]},"
                    + "{\"name\":\"blit\",\"intarget\":\"swap\",\"outtarget\":\"minecraft:main\"}]}");

    /** Own: the stand-in's resource manager. */
    static ResourceManager classpath() {
        return location -> {
            String builtIn = BUILT_IN.get(location.toString());
            if (builtIn != null) {
                byte[] bytes = builtIn.getBytes(StandardCharsets.UTF_8);
                return Optional.of(new Resource(() -> new ByteArrayInputStream(bytes)));
            }
            String path = "assets/" + location.m_135827_() + "/" + location.m_135815_();
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) loader = ResourceManager.class.getClassLoader();
            URL url = loader.getResource(path);
            return url == null ? Optional.empty() : Optional.of(new Resource(url::openStream));
        };
    }
}
