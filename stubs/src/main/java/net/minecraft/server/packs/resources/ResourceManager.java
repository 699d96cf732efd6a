// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.server.packs.resources;

import java.net.URL;
import java.util.Optional;

/** Resources read from the classpath at assets/&lt;namespace&gt;/&lt;path&gt;. */
public interface ResourceManager extends ResourceProvider {

    /** Own: the stand-in's resource manager. */
    static ResourceManager classpath() {
        return location -> {
            String path = "assets/" + location.m_135827_() + "/" + location.m_135815_();
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) loader = ResourceManager.class.getClassLoader();
            URL url = loader.getResource(path);
            return url == null ? Optional.empty() : Optional.of(new Resource(url::openStream));
        };
    }
}
