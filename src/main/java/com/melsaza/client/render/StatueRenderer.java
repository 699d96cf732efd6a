/*
 * Draws the statue block entity as up to three stacked model layers, with a spinning circle decal
 * beneath it. Two values read from the block entity drive everything: getProgress divided by 10
 * becomes prog, and getAwake divided by 100 becomes crackT. Once awake passes 100, only the circle
 * is drawn. All layers reuse one posed model, so each pose push must be matched by its pop before
 * the circle block starts. Animation time is be.m_58904_().m_46467_() plus partial, or 0 plus
 * partial when m_58904_ returns null.
 */
package com.melsaza.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.melsaza.WeirdMod;
import com.melsaza.block.BillStatueBlock;
import com.melsaza.block.BillStatueBlockEntity;
import com.melsaza.client.ClientSetup;
import com.melsaza.client.model.Models;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/** Bill heykelini; ışık ve çatlak katmanlarıyla birlikte altındaki çağırma çemberini çizer. */
public class StatueRenderer implements BlockEntityRenderer<BillStatueBlockEntity> {

    private static final ResourceLocation STONE = WeirdMod.id("textures/entity/bill_statue.png");
    private static final ResourceLocation STONE_GLOW = WeirdMod.id("textures/entity/bill_statue_glow.png");
    private static final ResourceLocation CIRCLE = WeirdMod.id("textures/misc/summon_circle.png");
    /**
     * Four crack stages picked by crackT: the index is (int)(crackT*4) held to 0..3, so awake 30
     * gives 1.2 → 1, awake 60 gives 2, and awake 100 gives 4, held to 3.
     */
    private static final ResourceLocation[] CRACK = {
            WeirdMod.id("textures/entity/bill_statue_crack_0.png"),
            WeirdMod.id("textures/entity/bill_statue_crack_1.png"),
            WeirdMod.id("textures/entity/bill_statue_crack_2.png"),
            WeirdMod.id("textures/entity/bill_statue_crack_3.png")};
    private final Models.BillStatue model;

    public StatueRenderer(BlockEntityRendererProvider.Context ctx) {
        this.model = new Models.BillStatue(ctx.m_173582_(ClientSetup.BILL));
    }

    @Override
    public void m_6922_(BillStatueBlockEntity be, float partial, PoseStack pose, MultiBufferSource buf,
                       int light, int overlay) {
        float time = (be.m_58904_() == null ? 0L : be.m_58904_().m_46467_()) + partial;
        // A progress of 10 maps to prog 1; larger values push prog above 1, and the alpha bounds
        // later hold the result at 1.
        float prog = be.getProgress() / 10f;
        // Yaw falls back to 0 when the block state lacks FACING, so rendering still works for
        // states without that property.
        float yaw = be.m_58900_().m_61138_(BillStatueBlock.FACING)
                ? be.m_58900_().m_61143_(BillStatueBlock.FACING).m_122435_() : 0f;

        // ── Heykel: yalnızca uyanıklık 100'ü aşmadıkça çizilir ──
        var awake = be.getAwake();
        // Only the statue is skipped above 100; the circle code after this block runs regardless.
        if (awake <= 100) {
        float crackT = awake / 100f; // 0 sapasağlam → 1 neredeyse kırık
        pose.m_85836_();
        pose.m_85837_(0.5, 0.0, 0.5);

        // Uyanmaya yakın titreme
        if (crackT > 0f) {
            // Shake amplitude grows with the square of crackT: awake 50 gives 0.25*0.07 = 0.0175,
            // and awake 100 gives 0.07. The vertical term goes through Math.abs and is halved, so
            // it keeps one sign.
            float j = crackT * crackT * 0.07f;
            pose.m_252880_(Mth.m_14031_(time * 3.1f) * j, Math.abs(Mth.m_14031_(time * 2.3f)) * j * 0.5f, Mth.m_14089_(time * 2.7f) * j);
        }

        // With yaw 0 the angle passed is 180; a FACING value of 90 gives 90.
        pose.m_252781_(Axis.f_252436_.m_252977_(180f - yaw));
        pose.m_85841_(-1.45f, -1.45f, 1.45f); // modeli ters çevirip büyüt
        pose.m_85837_(0, -1.501, 0);          // ayak tabanı zeminin hemen üstünde
        // Runs after the transforms and before the three draws, which all share this model state.
        model.pose();

        // 1) Normal taş doku
        model.m_7695_(pose, buf.m_6299_(RenderType.m_110458_(STONE)),
                light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);

        // 2) İç ışık dokusu — ilerlemeyle birlikte parlar
        if (prog > 0f) {
            // With the m_14031_ term at 0, progress 5 gives prog 0.5 and alpha 0.4. The alpha
            // scales all three colour channels together while the last argument stays 1.
            float a = Mth.m_14036_(prog * (0.80f + 0.20f * Mth.m_14031_(time * 0.30f)), 0f, 1f);
            // The glow and crack layers pass the constant 15728880 in place of the incoming light,
            // so their brightness does not follow the block's light value.
            model.m_7695_(pose, buf.m_6299_(RenderType.m_110488_(STONE_GLOW)),
                    15728880, OverlayTexture.f_118083_, a, a, a, 1f);
        }

        // 3) Çatlak dokusu — uyanıklığa göre seçilir, nabızla parlar
        if (crackT > 0f) {
            // The 1.3 factor lets crack alpha reach its bound before awake hits 100: with the
            // m_14031_ term at 0, alpha is crackT*1.105, which reaches 1 near awake 91. Green is
            // scaled by 0.9 and blue by 0.6, which tints the cracks warm.
            float a = Mth.m_14036_(crackT * 1.3f * (0.85f + 0.15f * Mth.m_14031_(time * 0.8f)), 0f, 1f);
            model.m_7695_(pose, buf.m_6299_(RenderType.m_110488_(CRACK[Mth.m_14045_((int) (crackT * 4), 0, 3)])),
                    15728880, OverlayTexture.f_118083_, a, a * 0.9f, a * 0.6f, 1f);
        }
        // Balances the push made before the statue transforms, so the circle starts from the
        // incoming pose.
        pose.m_85849_();
        }

        // Güçlendikçe çember hızlanır ve parlar
        pose.m_85836_();
        pose.m_85837_(0.5, -0.985, 0.5);
        // The spin rate per unit of time is 0.2 at prog 0 and 2.7 at prog 1.
        pose.m_252781_(Axis.f_252436_.m_252977_(time * (0.2f + prog * 2.5f)));
        // This is a half-width: the decal spans -4.75 to 4.75, or 9.5 units across.
        float size = 4.75f;
        decal(pose, buf.m_6299_(RenderType.m_110473_(CIRCLE)), size, light, 0.55f, 0.55f, 0.55f, 0.55f);
        if (prog > 0f) {
            float a = Mth.m_14036_(prog * (0.85f + 0.15f * Mth.m_14031_(time * 0.5f)), 0f, 1f);
            // Lifts the glow copy 0.005 above the base circle so the two coplanar quads do not
            // share a depth.
            pose.m_85837_(0, 0.005, 0);
            // The tint leans blue: at a = 1 the channels are r 0.35, g 0.75, b 1.
            decal(pose, buf.m_6299_(RenderType.m_110488_(CIRCLE)), size, 15728880, 0.35f * a, 0.75f * a, 1f * a, 1f);
        }
        pose.m_85849_();
    }

    /**
     * Emits one flat square at local y = 0 with corners at ±s, UVs spreading the whole texture
     * from 0 to 1, and an upward normal (0,1,0). It reads both matrices from the current pose, so
     * any translation or rotation the caller applied moves and turns the square. The four vertices
     * walk the corners in order around the square.
     */
    private static void decal(PoseStack pose, VertexConsumer vc, float s, int light, float r, float g, float b, float a) {
        Matrix4f m = pose.m_85850_().m_252922_();
        Matrix3f n = pose.m_85850_().m_252943_();
        vc.m_252986_(m, -s, 0, -s).m_85950_(r, g, b, a).m_7421_(0, 0).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(n, 0, 1, 0).m_5752_();
        vc.m_252986_(m, -s, 0, s).m_85950_(r, g, b, a).m_7421_(0, 1).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(n, 0, 1, 0).m_5752_();
        vc.m_252986_(m, s, 0, s).m_85950_(r, g, b, a).m_7421_(1, 1).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(n, 0, 1, 0).m_5752_();
        vc.m_252986_(m, s, 0, -s).m_85950_(r, g, b, a).m_7421_(1, 0).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(n, 0, 1, 0).m_5752_();
    }

    /**
     * Both overrides return constants that do not depend on the block entity.
     */
    @Override public boolean m_5932_(BillStatueBlockEntity be) { return true; }
    @Override public int m_142163_() { return 96; }
}
