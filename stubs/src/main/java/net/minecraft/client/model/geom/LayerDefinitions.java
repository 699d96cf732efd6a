// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.builders.LayerDefinition;

/**
 * The known layer definitions. The stand-in has no vanilla layers; the mod's come in through
 * EntityRenderersEvent.RegisterLayerDefinitions.
 */
public class LayerDefinitions {
    private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> REGISTERED = new LinkedHashMap<>();

    public static void register(ModelLayerLocation layer, Supplier<LayerDefinition> definition) {
        REGISTERED.put(layer, definition);
    }

    /** Builds every registered definition once (each supplier is called here). */
    public static Map<ModelLayerLocation, LayerDefinition> createRoots() {
        Map<ModelLayerLocation, LayerDefinition> roots = new LinkedHashMap<>();
        REGISTERED.forEach((k, v) -> roots.put(k, v.get()));
        return roots;
    }

    public static int registeredCount() { return REGISTERED.size(); }
}
