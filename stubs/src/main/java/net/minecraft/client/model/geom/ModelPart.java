// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

/**
 * One baked part: its cubes, named children and pose (pivot in 1/16 block units, rotations in
 * radians, scales). Drawing emits each cube as six quads through the current pose.
 */
public final class ModelPart {
    public float f_104200_;
    public float f_104201_;
    public float f_104202_;
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    public float f_233553_ = 1F;
    public float f_233554_ = 1F;
    public float f_233555_ = 1F;
    public boolean f_104207_ = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public PartPose m_171308_() {
        return PartPose.m_171423_(f_104200_, f_104201_, f_104202_, f_104203_, f_104204_, f_104205_);
    }

    public void m_171322_(PartPose pose) {
        f_104200_ = pose.f_171405_;
        f_104201_ = pose.f_171406_;
        f_104202_ = pose.f_171407_;
        f_104203_ = pose.f_171408_;
        f_104204_ = pose.f_171409_;
        f_104205_ = pose.f_171410_;
        f_233553_ = f_233554_ = f_233555_ = 1F;
    }

    public ModelPart m_171324_(String name) {
        ModelPart p = children.get(name);
        if (p == null) throw new NoSuchElementException("Can't find part " + name);
        return p;
    }

    public void m_104306_(PoseStack pose, VertexConsumer out, int light, int overlay,
                          float r, float g, float b, float a) {
        if (!f_104207_ || (cubes.isEmpty() && children.isEmpty())) return;
        pose.m_85836_();
        m_104299_(pose);
        PoseStack.Pose last = pose.m_85850_();
        for (Cube c : cubes) c.draw(last, out, light, overlay, r, g, b, a);
        for (ModelPart child : children.values()) child.m_104306_(pose, out, light, overlay, r, g, b, a);
        pose.m_85849_();
    }

    public void m_104299_(PoseStack pose) {
        pose.m_85837_(f_104200_ / 16F, f_104201_ / 16F, f_104202_ / 16F);
        if (f_104203_ != 0F || f_104204_ != 0F || f_104205_ != 0F)
            pose.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        if (f_233553_ != 1F || f_233554_ != 1F || f_233555_ != 1F)
            pose.m_85841_(f_233553_, f_233554_, f_233555_);
    }

    /** A box of six faces, each a quad with its texture rectangle and outward normal. */
    public static class Cube {
        private final float[][] faces; // per face: 4 x (x, y, z, u, v) then normal (nx, ny, nz)

        /**
         * u, v: texture offset; x, y, z: corner; w, h, d: size; gx, gy, gz: growth on each side;
         * texW, texH: texture size the UVs are divided by.
         */
        public Cube(int u, int v, float x, float y, float z, float w, float h, float d,
                    float gx, float gy, float gz, boolean mirror, float texW, float texH) {
            float x0 = x - gx, y0 = y - gy, z0 = z - gz, x1 = x + w + gx, y1 = y + h + gy, z1 = z + d + gz;
            if (mirror) { float t = x0; x0 = x1; x1 = t; }
            // texture columns and rows of the usual box layout: top/bottom above, four sides below
            float c0 = u, c1 = u + d, c2 = u + d + w, c3 = u + d + w + w, c4 = u + d + w + d, c5 = c4 + w;
            float r0 = v, r1 = v + d, r2 = v + d + h;
            float nx = mirror ? -1F : 1F;
            faces = new float[][]{
                face(texW, texH, c1, r0, c2, r1, 0, -1, 0, x1, y0, z1, x0, y0, z1, x0, y0, z0, x1, y0, z0), // down
                face(texW, texH, c2, r1, c3, r0, 0, 1, 0, x1, y1, z0, x0, y1, z0, x0, y1, z1, x1, y1, z1),  // up
                face(texW, texH, c0, r1, c1, r2, -nx, 0, 0, x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0), // west
                face(texW, texH, c1, r1, c2, r2, 0, 0, -1, x1, y0, z0, x0, y0, z0, x0, y1, z0, x1, y1, z0), // north
                face(texW, texH, c2, r1, c4, r2, nx, 0, 0, x1, y0, z1, x1, y0, z0, x1, y1, z0, x1, y1, z1), // east
                face(texW, texH, c4, r1, c5, r2, 0, 0, 1, x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1)   // south
            };
        }

        private static float[] face(float texW, float texH, float u0, float v0, float u1, float v1,
                                    float nx, float ny, float nz, float... corners) {
            float[] uv = {u1, v0, u0, v0, u0, v1, u1, v1};
            float[] f = new float[23];
            for (int i = 0; i < 4; i++) {
                f[i * 5] = corners[i * 3];
                f[i * 5 + 1] = corners[i * 3 + 1];
                f[i * 5 + 2] = corners[i * 3 + 2];
                f[i * 5 + 3] = uv[i * 2] / texW;
                f[i * 5 + 4] = uv[i * 2 + 1] / texH;
            }
            f[20] = nx; f[21] = ny; f[22] = nz;
            return f;
        }

        void draw(PoseStack.Pose pose, VertexConsumer out, int light, int overlay, float r, float g, float b, float a) {
            Matrix4f m = pose.m_252922_();
            Matrix3f n = pose.m_252943_();
            for (float[] f : faces) {
                Vector3f normal = n.transform(new Vector3f(f[20], f[21], f[22]));
                for (int i = 0; i < 4; i++) {
                    Vector4f p = m.transform(new Vector4f(f[i * 5] / 16F, f[i * 5 + 1] / 16F, f[i * 5 + 2] / 16F, 1F));
                    out.m_5954_(p.x(), p.y(), p.z(), r, g, b, a, f[i * 5 + 3], f[i * 5 + 4], overlay, light,
                            normal.x(), normal.y(), normal.z());
                }
            }
        }
    }
}
