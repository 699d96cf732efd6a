// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.model;

import java.util.List;
import java.util.function.Function;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/** Head, hat, body, two arms and two legs looked up by name in a baked root. */
public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart f_102808_;
    public final ModelPart f_102809_;
    public final ModelPart f_102810_;
    public final ModelPart f_102811_;
    public final ModelPart f_102812_;
    public final ModelPart f_102813_;
    public final ModelPart f_102814_;

    public HumanoidModel(ModelPart root) {
        this(root, RenderType::m_110458_);
    }

    public HumanoidModel(ModelPart root, Function<ResourceLocation, RenderType> renderType) {
        super(renderType);
        f_102808_ = root.m_171324_("head");
        f_102809_ = root.m_171324_("hat");
        f_102810_ = root.m_171324_("body");
        f_102811_ = root.m_171324_("right_arm");
        f_102812_ = root.m_171324_("left_arm");
        f_102813_ = root.m_171324_("right_leg");
        f_102814_ = root.m_171324_("left_leg");
    }

    /** Head follows the look; arms and legs swing opposite each other with the walk. */
    @Override
    public void m_6973_(T e, float limb, float limbAmount, float age, float netHeadYaw, float headPitch) {
        // Only the look and the walk swing are posed here. Minecraft's model also applies
        // crouching, riding, arm poses, an idle arm sway and the attack swing from f_102608_,
        // which this stub never reads.
        f_102808_.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
        f_102808_.f_104203_ = headPitch * ((float) Math.PI / 180F);
        f_102809_.f_104204_ = f_102808_.f_104204_;
        f_102809_.f_104203_ = f_102808_.f_104203_;
        float swing = (float) Math.cos(limb * 0.6662F) * limbAmount;
        f_102811_.f_104203_ = swing;
        f_102812_.f_104203_ = -swing;
        f_102813_.f_104203_ = -swing * 1.4F;
        f_102814_.f_104203_ = swing * 1.4F;
    }

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer out, int light, int overlay, float r, float g, float b, float a) {
        for (ModelPart p : List.of(f_102808_, f_102809_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_))
            p.m_104306_(pose, out, light, overlay, r, g, b, a);
    }
}
