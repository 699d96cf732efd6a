// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * Stand-in only: the vanilla mob renderers are not part of the stand-in, so a living entity whose
 * type has no registered renderer is drawn as one box of its type's base size, with the texture
 * "textures/entity/<type path>.png" of the type's namespace. It goes through LivingEntityRenderer,
 * so Forge's RenderLivingEvent (used to scale giants) fires as for a vanilla mob. A worn head item
 * is drawn as the armor layer does: with the model and texture its item gives (Forge hooks).
 */
public class StandInLivingRenderer extends LivingEntityRenderer<LivingEntity, StandInLivingRenderer.BoxModel> {
    private final Map<EntityType<?>, BoxModel> models = new HashMap<>();

    public StandInLivingRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, null, 0.5F);
        m_115326_(new HeadArmor(this));
    }

    @Override
    public void m_7392_(LivingEntity e, float yaw, float partial, PoseStack pose,
                        MultiBufferSource buffers, int light) {
        f_115290_ = models.computeIfAbsent(e.m_6095_(), BoxModel::of);
        super.m_7392_(e, yaw, partial, pose, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(LivingEntity e) {
        ResourceLocation id = EntityType.m_20613_(e.m_6095_());
        return new ResourceLocation(id.m_135827_(), "textures/entity/" + id.m_135815_() + ".png");
    }

    /** One box, feet at model y 24, as wide and tall as the type's dimensions. */
    public static class BoxModel extends EntityModel<LivingEntity> {
        private final ModelPart root;

        BoxModel(ModelPart root) {
            this.root = root;
        }

        static BoxModel of(EntityType<?> type) {
            EntityDimensions d = type.m_20680_();
            float w = d.f_20377_ * 16F, h = d.f_20378_ * 16F;
            MeshDefinition mesh = new MeshDefinition();
            PartDefinition top = mesh.m_171576_();
            top.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 0)
                    .m_171488_(-w / 2F, 24F - h, -w / 2F, w, h, w, new CubeDeformation(0F)), PartPose.f_171404_);
            return new BoxModel(LayerDefinition.m_171565_(mesh, 64, 64).m_171564_());
        }

        @Override
        public void m_6973_(LivingEntity e, float limb, float limbAmount, float age, float netHeadYaw, float headPitch) {
            // a single rigid box: nothing to pose
        }

        @Override
        public void m_7695_(PoseStack pose, VertexConsumer out, int light, int overlay, float r, float g, float b, float a) {
            root.m_104306_(pose, out, light, overlay, r, g, b, a);
        }
    }

    /** The head slot's armor model (IClientItemExtensions) and texture (Item.getArmorTexture), on top of the box. */
    static class HeadArmor extends RenderLayer<LivingEntity, BoxModel> {
        HeadArmor(StandInLivingRenderer parent) {
            super(parent);
        }

        @Override
        public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, LivingEntity e, float limb,
                            float limbAmount, float partial, float age, float netHeadYaw, float headPitch) {
            ItemStack stack = e.m_6844_(EquipmentSlot.HEAD);
            if (stack.m_41619_() || !(stack.m_41720_() instanceof ArmorItem)) return;
            HumanoidModel<?> model = IClientItemExtensions.of(stack)
                    .getHumanoidArmorModel(e, stack, EquipmentSlot.HEAD, null);
            if (model == null) return;
            String tex = stack.m_41720_().getArmorTexture(stack, e, EquipmentSlot.HEAD, null);
            ResourceLocation texture = tex != null ? new ResourceLocation(tex) : new ResourceLocation(
                    "textures/models/armor/" + ((ArmorItem) stack.m_41720_()).material().m_6082_() + "_layer_1.png");
            // a humanoid model's head spans model y -8..0 above its neck at y 0; its top (y -8)
            // is put on the box's top (24 - height), so what sits on the head sits on the box
            float top = 24F - e.m_6095_().m_20680_().f_20378_ * 16F;
            pose.m_85836_();
            pose.m_85837_(0.0, (top + 8F) / 16F, 0.0);
            model.m_7695_(pose, buffers.m_6299_(RenderType.m_110458_(texture)), light, OverlayTexture.f_118083_,
                    1F, 1F, 1F, 1F);
            pose.m_85849_();
        }
    }
}
