/*
 * Registers the mod's client rendering pieces on the mod event bus, for the physical client only.
 * Each model layer is named by a constant below, and the renderers fetch the same constants when
 * they are built, so a layer used by a renderer must also be registered in layers. Eleven layers
 * come straight from ModelSpecs through SpecModel, while the top hat is assembled by hand in a
 * humanoid shape. Particle providers, an overlay drawn above all others and a reload listener that
 * refreshes Mindscape complete the setup.
 */
package com.melsaza.client;

import com.melsaza.WeirdMod;
import com.melsaza.client.model.ModelSpecs;
import com.melsaza.client.model.Models;
import com.melsaza.client.model.SpecModel;
import com.melsaza.client.render.BillRenderer;
import com.melsaza.client.render.BoltRenderer;
import com.melsaza.client.render.SpecMobRenderer;
import com.melsaza.client.render.SpikeRenderer;
import com.melsaza.client.render.StatueRenderer;
import com.melsaza.registry.ModBlockEntities;
import com.melsaza.registry.ModEntities;
import com.melsaza.registry.ModParticles;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Mod-bus client registration: model layers (each built by {@link SpecModel}
 * from {@link ModelSpecs}), entity renderers, particles, the HUD overlay and
 * the reload listener.
 */
@Mod.EventBusSubscriber(modid = "melsaza", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {

    private ClientSetup() {}

    /**
     * Every layer uses the sub-name "main", so the name argument alone tells the layers apart.
     */
    private static ModelLayerLocation layer(String name) {
        return new ModelLayerLocation(WeirdMod.id(name), "main");
    }

    /**
     * Each constant here must be registered in layers; the renderers below look up their models by
     * these same constants.
     */
    public static final ModelLayerLocation BILL = layer("bill_cipher");
    public static final ModelLayerLocation EYE_BAT = layer("eye_bat");
    public static final ModelLayerLocation TEETH = layer("teeth");
    public static final ModelLayerLocation EIGHT_BALL = layer("eight_ball");
    public static final ModelLayerLocation PYRONICA = layer("pyronica");
    public static final ModelLayerLocation KRYPTOS = layer("kryptos");
    public static final ModelLayerLocation KEYHOLE = layer("keyhole");
    public static final ModelLayerLocation HECTORGON = layer("hectorgon");
    public static final ModelLayerLocation PACIFIRE = layer("pacifire");
    public static final ModelLayerLocation XANTHAR = layer("xanthar");
    public static final ModelLayerLocation SPIKE = layer("spike");
    public static final ModelLayerLocation HAT = layer("top_hat");

    @SubscribeEvent
    public static void layers(EntityRenderersEvent.RegisterLayerDefinitions e) {
        // The event stores these suppliers and calls them when it needs each definition, so the
        // model specs are turned into layers only then.
        e.registerLayerDefinition(BILL, () -> SpecModel.layer(ModelSpecs.BILL));
        e.registerLayerDefinition(EYE_BAT, () -> SpecModel.layer(ModelSpecs.EYE_BAT));
        e.registerLayerDefinition(TEETH, () -> SpecModel.layer(ModelSpecs.TEETH));
        e.registerLayerDefinition(EIGHT_BALL, () -> SpecModel.layer(ModelSpecs.EIGHT_BALL));
        e.registerLayerDefinition(PYRONICA, () -> SpecModel.layer(ModelSpecs.PYRONICA));
        e.registerLayerDefinition(KRYPTOS, () -> SpecModel.layer(ModelSpecs.KRYPTOS));
        e.registerLayerDefinition(KEYHOLE, () -> SpecModel.layer(ModelSpecs.KEYHOLE));
        e.registerLayerDefinition(HECTORGON, () -> SpecModel.layer(ModelSpecs.HECTORGON));
        e.registerLayerDefinition(PACIFIRE, () -> SpecModel.layer(ModelSpecs.PACIFIRE));
        e.registerLayerDefinition(XANTHAR, () -> SpecModel.layer(ModelSpecs.XANTHAR));
        e.registerLayerDefinition(SPIKE, () -> SpecModel.layer(ModelSpecs.SPIKE));
        // The hat is the only layer not built by SpecModel.layer, because it needs the full
        // humanoid part set from hatLayer.
        e.registerLayerDefinition(HAT, ClientSetup::hatLayer);
    }

    /** Humanoid-shaped layer: only the head carries the top hat cubes, the other parts are empty. */
    private static LayerDefinition hatLayer() {
        // Humanoid model code looks up head, hat, body and all four limbs by name, so the empty
        // parts must exist even though only the head draws any cubes.
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // Only the "head" entry of TOP_HAT is used; any other parts in that spec are ignored by
        // this layer.
        root.m_171599_("head", SpecModel.cubes(ModelSpecs.TOP_HAT.parts.get("head")), PartPose.f_171404_);
        root.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // The limb pivots mirror across x: arms at plus or minus 5 with y 2, legs at plus or minus
        // 1.9 with y 12.
        root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5F, 2F, 0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5F, 2F, 0F));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12F, 0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12F, 0F));
        // Texture width and height come from the same spec as the cubes, so the cube UVs line up
        // with the texture.
        return LayerDefinition.m_171565_(
                mesh, ModelSpecs.TOP_HAT.texW, ModelSpecs.TOP_HAT.texH);
    }

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers e) {
        e.registerEntityRenderer(ModEntities.BILL.get(), BillRenderer::new);
        // Each SpecMobRenderer takes the model baked from its own layer constant and a string
        // equal to that layer's name; the floats and flag vary per mob and are passed through as
        // given.
        e.registerEntityRenderer(ModEntities.EYE_BAT.get(),
                c -> new SpecMobRenderer<>(c, new Models.EyeBat(c.m_174023_(EYE_BAT)), "eye_bat", 1.1f, 0.3f, true));
        e.registerEntityRenderer(ModEntities.TEETH.get(),
                c -> new SpecMobRenderer<>(c, new Models.Teeth(c.m_174023_(TEETH)), "teeth", 1.4f, 0.6f, false));
        e.registerEntityRenderer(ModEntities.EIGHT_BALL.get(),
                c -> new SpecMobRenderer<>(c, new Models.EightBall(c.m_174023_(EIGHT_BALL)), "eight_ball", 1.2f, 0.5f, true));
        e.registerEntityRenderer(ModEntities.PYRONICA.get(),
                c -> new SpecMobRenderer<>(c, new Models.Pyronica(c.m_174023_(PYRONICA)), "pyronica", 1.15f, 0.4f, true));
        e.registerEntityRenderer(ModEntities.KRYPTOS.get(),
                c -> new SpecMobRenderer<>(c, new Models.Kryptos(c.m_174023_(KRYPTOS)), "kryptos", 1.1f, 0.4f, true));
        e.registerEntityRenderer(ModEntities.KEYHOLE.get(),
                c -> new SpecMobRenderer<>(c, new Models.Keyhole(c.m_174023_(KEYHOLE)), "keyhole", 1.0f, 0.4f, false));
        e.registerEntityRenderer(ModEntities.HECTORGON.get(),
                c -> new SpecMobRenderer<>(c, new Models.Hectorgon(c.m_174023_(HECTORGON)), "hectorgon", 1.1f, 0.5f, false));
        e.registerEntityRenderer(ModEntities.PACIFIRE.get(),
                c -> new SpecMobRenderer<>(c, new Models.PaciFire(c.m_174023_(PACIFIRE)), "pacifire", 1.0f, 0.4f, true));
        // Xanthar gets the largest first float in the set, 2.3, against 1.0 to 1.4 for the other
        // mobs.
        e.registerEntityRenderer(ModEntities.XANTHAR.get(),
                c -> new SpecMobRenderer<>(c, new Models.Xanthar(c.m_174023_(XANTHAR)), "xanthar", 2.3f, 0.7f, false));
        // The bolt, the spike and the statue block entity use their own renderer classes rather
        // than SpecMobRenderer.
        e.registerEntityRenderer(ModEntities.WEIRD_BOLT.get(), BoltRenderer::new);
        e.registerEntityRenderer(ModEntities.SPIKE.get(), SpikeRenderer::new);
        e.registerBlockEntityRenderer(ModBlockEntities.BILL_STATUE.get(), StatueRenderer::new);
    }

    @SubscribeEvent
    public static void particles(RegisterParticleProvidersEvent e) {
        // Each provider is built from the sprite set the event supplies for that particle type.
        e.registerSpriteSet(ModParticles.WEIRD_MOTE.get(), WeirdParticles.MoteProvider::new);
        e.registerSpriteSet(ModParticles.BLUE_FLAME.get(), WeirdParticles.FlameProvider::new);
    }

    @SubscribeEvent
    public static void overlays(RegisterGuiOverlaysEvent e) {
        // The overlay is registered above every other overlay under the id "melsaza".
        e.registerAboveAll("melsaza", WeirdOverlay::render);
    }

    /** Resource reloads also reload the {@link Mindscape} data. */
    @SubscribeEvent
    public static void reload(RegisterClientReloadListenersEvent e) {
        // The cast selects the one-argument listener form, so the lambda receives just the
        // resource manager, which it ignores before calling Mindscape.reload on every resource
        // reload.
        e.registerReloadListener((ResourceManagerReloadListener)
                rm -> Mindscape.reload());
    }
}
