// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.resources;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** namespace:path id. Namespaces seen are remembered (the stand-in's language lookup reads their lang files). */
public class ResourceLocation implements Comparable<ResourceLocation> {
    private static final Set<String> NAMESPACES = ConcurrentHashMap.newKeySet();
    private final String namespace, path;

    public ResourceLocation(String namespace, String path) {
        this.namespace = namespace; this.path = path;
        NAMESPACES.add(namespace);
    }
    public ResourceLocation(String id) {
        this(id.indexOf(':') >= 0 ? id.substring(0, id.indexOf(':')) : "minecraft",
             id.indexOf(':') >= 0 ? id.substring(id.indexOf(':') + 1) : id);
    }

    public String m_135827_() { return namespace; }
    public String m_135815_() { return path; }

    /** Own: every namespace any id has used so far. */
    public static Set<String> namespacesSeen() { return NAMESPACES; }

    @Override public String toString() { return namespace + ":" + path; }
    @Override public boolean equals(Object o) { return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    @Override public int compareTo(ResourceLocation o) {
        int c = path.compareTo(o.path);
        return c != 0 ? c : namespace.compareTo(o.namespace);
    }
}
