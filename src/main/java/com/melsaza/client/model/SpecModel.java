/*
 * Builds an entity model from a ModelSpecs.Spec and poses it at render time. The static layer and
 * cubes methods turn the spec's parts and boxes into a LayerDefinition. Once that layer is baked,
 * the constructor walks the same spec to find each baked part by name and record its rest pose.
 * Subclasses fetch parts by name and call reset before applying their own animation; the whole
 * tree is then drawn from root.
 */
package com.melsaza.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.Entity;

/**
 * Model driven at runtime by a {@link ModelSpecs.Spec} definition. The spec holds the
 * cube boxes and rest pose for every part; this class turns it into a real
 * LayerDefinition and handles the lookup + reset boilerplate so the per-mob render
 * code stays about the actual animation.
 */
public abstract class SpecModel<T extends Entity> extends EntityModel<T> {
    protected final ModelPart root;
    /**
     * Baked part for each spec part name, filled once in the constructor and not changed
     * afterwards.
     */
    private final Map<String, ModelPart> parts = new HashMap<>();
    /**
     * Pose each part had right after baking, keyed like parts; reset uses it as the rest position.
     */
    private final Map<String, PartPose> rest = new HashMap<>();
    protected final ModelSpecs.Spec spec;

    protected SpecModel(ModelPart bakedRoot, ModelSpecs.Spec spec) {
        super(RenderType::m_110458_);
        this.spec = spec;
        this.root = bakedRoot;
        collect(bakedRoot, spec);
    }

    private void collect(ModelPart holder, ModelSpecs.Spec spec) {
        for (ModelSpecs.Part p : spec.parts.values()) {
            ModelPart mp = find(holder, p.name, spec);
            parts.put(p.name, mp);
            rest.put(p.name, mp.m_171308_());
        }
    }

    /**
     * Walks up the parent chain, then comes back down through the children: for arm with parent
     * body, where body has no parent, it returns holder's child body, then that part's child arm.
     * Every parent name must be a key in spec.parts.
     */
    private static ModelPart find(ModelPart holder, String name, ModelSpecs.Spec spec) {
        ModelSpecs.Part p = spec.parts.get(name);
        if (p.parent == null) return holder.m_171324_(name);
        return find(holder, p.parent, spec).m_171324_(name);
    }

    /**
     * Returns null for a name the spec does not define, so check has first when a part is
     * optional.
     */
    public ModelPart part(String name) { return parts.get(name); }

    public boolean has(String name) { return parts.containsKey(name); }

    /**
     * One model instance is reused for every entity the renderer draws, so rotations, scales and
     * hidden flags from the last pose carry over until this runs. It puts each part back to its
     * rest pose, scale 1 on all three axes, and visible.
     */
    protected void reset() {
        for (Map.Entry<String, ModelPart> e : parts.entrySet()) {
            ModelPart mp = e.getValue();
            mp.m_171322_(rest.get(e.getKey()));
            mp.f_233555_ = 1;
            mp.f_233554_ = 1;
            mp.f_233553_ = 1;
            mp.f_104207_ = true;
        }
    }

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) {
        root.m_104306_(pose, vc, light, overlay, r, g, b, a);
    }

    /** Build the LayerDefinition one parent->child at a time straight off the spec. */
    public static LayerDefinition layer(ModelSpecs.Spec spec) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition top = mesh.m_171576_();
        Map<String, PartDefinition> defs = new HashMap<>();
        for (ModelSpecs.Part p : spec.parts.values()) {
            // Parents must come before their children in spec.parts iteration order; otherwise
            // defs.get returns null for the parent.
            PartDefinition parent = p.parent == null ? top : defs.get(p.parent);
            defs.put(p.name, parent.m_171599_(p.name, cubes(p), PartPose.m_171423_(p.px, p.py, p.pz, p.rx, p.ry, p.rz)));
        }
        return LayerDefinition.m_171565_(mesh, spec.texW, spec.texH);
    }

    public static CubeListBuilder cubes(ModelSpecs.Part p) {
        CubeListBuilder c = CubeListBuilder.m_171558_();
        // The texture offset is set before each box, so the box takes its UV from (u, v); inflate
        // grows the box on every side.
        for (ModelSpecs.Box b : p.boxes)
            c.m_171514_(b.u, b.v).m_171488_(b.x, b.y, b.z, b.w, b.h, b.d, new CubeDeformation(b.inflate));
        return c;
    }
}
