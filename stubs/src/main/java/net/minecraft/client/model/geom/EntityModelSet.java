// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.model.geom;

import java.util.Map;

import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

/** The layer definitions by location; bakeLayer turns one into a fresh ModelPart tree. */
public class EntityModelSet implements ResourceManagerReloadListener {
    private Map<ModelLayerLocation, LayerDefinition> roots = Map.of();

    public ModelPart m_171103_(ModelLayerLocation layer) {
        if (!roots.containsKey(layer) && roots.size() < LayerDefinitions.registeredCount()) load();
        LayerDefinition def = roots.get(layer);
        if (def == null) throw new IllegalArgumentException("No model for layer " + layer);
        return def.m_171564_();
    }

    @Override
    public void m_6213_(ResourceManager manager) {
        load();
    }

    private void load() {
        roots = LayerDefinitions.createRoots();
    }
}
