/*
 * Builds, once at class load, a fixed table of cuboid mob meshes, each a tree of named parts plus
 * boxes that are later mapped to texture regions. Each private factory fills a Spec through
 * chained part, rot and box calls. reg then packs the Spec's boxes into a texture sheet, which
 * sets every Box's u,v and the sheet height, and stores the Spec in ALL under its name. A part
 * must be declared before any box or rotation refers to it. The order of box calls alone decides
 * where each box lands on the sheet, so reordering them moves every later region.
 */
package com.melsaza.client.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Pure-data definition of every custom mob mesh: a part tree (pivots) and boxes
 * addressed by NAMED cuboid regions. The builder derives cuboid sizes/offsets AND
 * the texture-region map from the same list of boxes, so model geometry and its
 * region map are generated coupled.
 */
public final class ModelSpecs {
   public static final int TEXEL_SCALE = 4;
   /**
    * Equals the number of bead rows bill() builds and the divisor used in billRowWidth.
    */
   public static final int BILL_ROWS = 22;

   private ModelSpecs() {}

   /**
    * Named node of a Spec's part tree; parent holds the name of another Part in the same Spec, or
    * null for the tree's root. Pivot coordinates are fixed at construction, while the rotation
    * fields stay mutable so rot can set them later; boxes collects what Spec.box attaches.
    */
   public static final class Part {
      public final String name;
      public final String parent; // null = root
      public final float px, py, pz;
      public float rx, ry, rz;
      public final List<Box> boxes = new ArrayList<>();

      Part(String name, String parent, float px, float py, float pz) {
         this.name = name; this.parent = parent; this.px = px; this.py = py; this.pz = pz;
      }
   }

   /**
    * One cuboid: offset x,y,z, integer size w,h,d, a material name and the owning part's name. Its
    * texture region is sized from w,h,d only, so inflate never changes the size of the region that
    * gets packed.
    */
   public static final class Box {
      public final String part, mat;
      public final float x, y, z, inflate;
      public final int w, h, d;
      public int u, v; // assigned at pack time
      Box(String part, String mat, float x, float y, float z, int w, int h, int d, float inflate) {
         this.part = part; this.mat = mat; this.x = x; this.y = y; this.z = z;
         this.w = w; this.h = h; this.d = d; this.inflate = inflate;
      }
      /**
       * The region is 2*(w+d) wide and d+h tall, room for the cuboid's unwrapped faces: an 8x8x8
       * box needs 32x16, and a flat 24x22x0 plane needs 48x22.
       */
      public int regionW() { return 2 * (w + d); }
      public int regionH() { return d + h; }
   }

   /**
    * Mutable builder for one mesh. parts keeps insertion order keyed by name, and boxes is the
    * flat list of every box across all parts, in call order, which is the order pack places them.
    */
   public static final class Spec {
      public final String name;
      /**
       * Sheet width at which the packer wraps to a new row.
       */
      public final int texW;
      /**
       * Zero until pack runs, then the smallest power of two, at least 16, that holds every packed
       * row.
       */
      public int texH;
      public int scale = TEXEL_SCALE;
      public final Map<String, Part> parts = new LinkedHashMap<>();
      public final List<Box> boxes = new ArrayList<>();

      Spec(String name, int texW) { this.name = name; this.texW = texW; }

      Spec scale(int s) { this.scale = s; return this; }

      /**
       * Adds or replaces the part under this name. A repeated name drops the earlier Part from the
       * map, while boxes already added to it stay in the flat boxes list. The parent name is not
       * checked here.
       */
      Spec part(String name, String parent, float px, float py, float pz) {
         parts.put(name, new Part(name, parent, px, py, pz));
         return this;
      }

      Spec rot(String name, float rx, float ry, float rz) {
         // The part must already exist; for an unknown name parts.get returns null and the
         // assignment throws NullPointerException.
         Part p = parts.get(name);
         p.rx = rx; p.ry = ry; p.rz = rz;
         return this;
      }

      Spec box(String part, String mat, float x, float y, float z, int w, int h, int d) {
         // Same as the full overload with zero inflate.
         return box(part, mat, x, y, z, w, h, d, 0f);
      }

      Spec box(String part, String mat, float x, float y, float z, int w, int h, int d, float inflate) {
         Box b = new Box(part, mat, x, y, z, w, h, d, inflate);
         // Throws NullPointerException if the part was not declared first. The same Box object
         // goes into the part's list and the spec-wide list, so both see the u,v that pack assigns
         // later.
         parts.get(part).boxes.add(b);
         boxes.add(b);
         return this;
      }

      /** Allocate UV origins with a shelf packer and grow texH to fit. */
      Spec pack() {
         // x is the next free column on the current shelf, y is the shelf's top, and rowH is the
         // tallest region placed on the shelf so far.
         int x = 0, y = 0, rowH = 0;
         for (Box b : boxes) {
            // The max keeps every region at least one texel in each direction, so a degenerate box
            // still takes space.
            int rw = Math.max(1, b.regionW()), rh = Math.max(1, b.regionH());
            // A region that would run past texW starts a new shelf directly below the tallest
            // region of the current one.
            if (x + rw > texW) { x = 0; y += rowH; rowH = 0; }
            b.u = x; b.v = y;
            x += rw;
            rowH = Math.max(rowH, rh);
         }
         // Spike on a 64-wide sheet: regions 32x11 and 24x10 share the first shelf at u 0 and 32.
         // Placing 16x8 next would reach 72, so it opens a shelf at v 11, and 8x7 follows at u 16.
         // total is 11+8=19, so h doubles from 16 to 32.
         int total = y + rowH;
         int h = 16;
         while (h < total) h *= 2;
         this.texH = h;
         return this;
      }
   }

   /** Bill's body is one bead per row; this is the bead width of the given row. */
   public static int billRowWidth(int row) {
      // Width grows linearly across 24 texels over 22 rows, sampled at each row's middle and
      // rounded. Row 0 gives round(0.545)=1, row 10 gives round(11.45)=11 and row 21 gives
      // round(23.45)=23; the max keeps any row at least 1.
      return Math.max(1, Math.round(24f * (row + 0.5f) / BILL_ROWS));
   }

   /**
    * Specs keyed by name in registration order. ALL is declared above the spec constants because
    * static fields initialize top to bottom and reg needs the map to exist. A repeated name would
    * overwrite the earlier entry.
    */
   public static final Map<String, Spec> ALL = new LinkedHashMap<>();
   /**
    * Packs before storing, so every Spec reachable through ALL or the constants below already has
    * its u,v and texH set.
    */
   private static Spec reg(Spec s) { ALL.put(s.name, s.pack()); return s; }

   public static final Spec BILL = reg(bill());
   public static final Spec EYE_BAT = reg(eyeBat());
   public static final Spec TEETH = reg(teeth());
   public static final Spec EIGHT_BALL = reg(eightBall());
   public static final Spec PYRONICA = reg(pyronica());
   public static final Spec KRYPTOS = reg(kryptos());
   public static final Spec KEYHOLE = reg(keyhole());
   public static final Spec HECTORGON = reg(hectorgon());
   public static final Spec PACIFIRE = reg(pacifire());
   public static final Spec XANTHAR = reg(xanthar());
   public static final Spec SPIKE = reg(spike());
   public static final Spec TOP_HAT = reg(topHat());

   // ── Bill Cipher ─────────────────────────────────────────────────────────────
   private static Spec bill() {
      // Uses a 128-wide sheet instead of the usual 64; the front and back planes each need a 48x22
      // region.
      Spec s = new Spec("bill_cipher", 128).scale(8);
      s.part("root", null, 0, 24, 0);
      s.part("body", "root", 0, -21, 0);

      // Flat front and back faces, with one body bead per row between them.
      s.part("front", "body", 0, 0, -1.06f);
      s.box("front", "bill_front", -12, -11, 0, 24, 22, 0);
      s.part("back", "body", 0, 0, 1.06f);
      s.box("back", "bill_back", -12, -11, 0, 24, 22, 0);
      for (int i = 0; i < BILL_ROWS; i++) {
         int w = billRowWidth(i);
         // Each bead is one unit tall and centred on its row, so rows 0 to 21 fill y -11 to 11,
         // the same span as the 24x22 face planes. The -w/2 offset centres the bead in x.
         s.part("row" + i, "body", 0, -11 + i + 0.5f, 0);
         s.box("row" + i, "bill_body", -w / 2f, -0.5f, -1, w, 1, 2);
      }

      // Eye: pupil, mouth and lids are children of the eye, each slightly in front of it.
      s.part("eye", "body", 0, -2, -1.12f);
      s.box("eye", "bill_eye", -4.5f, -3, 0, 9, 6, 0);
      s.part("pupil", "eye", 0, 0, -0.04f);
      s.box("pupil", "bill_pupil", -0.5f, -2.5f, 0, 1, 5, 0);
      s.part("mouth", "eye", 0, 0, -0.06f);
      s.box("mouth", "bill_mouth", -4.5f, -3, 0, 9, 6, 0);
      // The lid pivots sit on the eye's top and bottom edges, since the eye spans y -3 to 3. The
      // top lid's box hangs down from its pivot and the bottom lid's box rises up from its pivot.
      s.part("lidTop", "eye", 0, -3, -0.08f);
      s.box("lidTop", "bill_lid_top", -4.5f, 0, 0, 9, 3, 0);
      s.part("lidBot", "eye", 0, 3, -0.08f);
      s.box("lidBot", "bill_lid_bot", -4.5f, -3, 0, 9, 3, 0);

      // Bowtie: a flat plane in front of the body.
      s.part("bowtie", "body", 0, 4.4f, -1.12f);
      s.box("bowtie", "bowtie", -3, -1, 0, 6, 2, 0);

      // Pyramid: stacked square slabs, widening by 2 per layer.
      s.part("pyr", "body", 0, 0, 0);
      // Slab i is 2(i+1) wide and 2 tall, starting at y -11+2i. Slab 0 is 2x2 at -11 and slab 10
      // is 22x22 at 9, so the eleven slabs cover the beads' -11 to 11 span.
      for (int i = 0; i < 11; i++) {
         int w = 2 * (i + 1);
         s.box("pyr", "bill_pyr", -w / 2f, -11 + 2 * i, -w / 2f, w, 2, w);
      }

      // Hat: two stacked boxes (brim and crown).
      s.part("hat", "body", 0, -12, 0);
      s.box("hat", "hat", -3.5f, -1, -3.5f, 7, 1, 7);
      s.box("hat", "hat_crown", -2.5f, -7, -2.5f, 5, 6, 5);

      // Right arm.
      s.part("rightArm", "body", -6.6f, 1, 0);
      s.box("rightArm", "black", -5, -0.5f, -0.5f, 5, 1, 1);
      // Each segment's pivot sits at the far end of the previous 5-long box, so the joints line up
      // end to end. The left arm mirrors this with positive offsets.
      s.part("rightForearm", "rightArm", -5, 0, 0);
      s.box("rightForearm", "black", -5, -0.5f, -0.5f, 5, 1, 1);
      s.part("rightHand", "rightForearm", -5, 0, 0);
      s.box("rightHand", "black", -2, -1, -1, 2, 2, 2);
      s.box("rightHand", "black", -1.5f, -2, -0.5f, 1, 1, 1);
      // Cane: a shaft with a cap on top.
      s.part("cane", "rightHand", -1, 0, 0);
      s.box("cane", "cane", -0.5f, -1, -0.5f, 1, 13, 1);
      s.box("cane", "cane_top", -1, -2, -1, 2, 1, 2);

      // Left arm.
      s.part("leftArm", "body", 6.6f, 1, 0);
      s.box("leftArm", "black", 0, -0.5f, -0.5f, 5, 1, 1);
      s.part("leftForearm", "leftArm", 5, 0, 0);
      s.box("leftForearm", "black", 0, -0.5f, -0.5f, 5, 1, 1);
      s.part("leftHand", "leftForearm", 5, 0, 0);
      s.box("leftHand", "black", 0, -1, -1, 2, 2, 2);
      s.box("leftHand", "black", 0.5f, -2, -0.5f, 1, 1, 1);

      // Legs + shoes on both.
      for (int side : new int[] { -1, 1 }) {
         String n = side < 0 ? "right" : "left";
         // Legs start at y 11, the bottom of the body span, and each 5-long segment hands its end
         // to the next pivot.
         s.part(n + "Leg", "body", side * 3, 11, 0);
         s.box(n + "Leg", "black", -0.5f, 0, -0.5f, 1, 5, 1);
         s.part(n + "Shin", n + "Leg", 0, 5, 0);
         s.box(n + "Shin", "black", -0.5f, 0, -0.5f, 1, 5, 1);
         s.part(n + "Foot", n + "Shin", 0, 5, 0);
         s.box(n + "Foot", "shoe", -1.5f, -1, -3, 3, 1, 4);
      }
      return s;
   }

   // ── Eye Bat ─────────────────────────────────────────────────────────────────
   private static Spec eyeBat() {
      Spec s = new Spec("eye_bat", 64);
      s.part("root", null, 0, 24, 0);
      s.part("body", "root", 0, -9, 0);
      s.box("body", "eyeball", -4, -4, -4, 8, 8, 8);
      // The iris sits at z -4.05, just in front of the eyeball's front face at -4; the pupil steps
      // 0.04 further forward.
      s.part("iris", "body", 0, 0, -4.05f);
      s.box("iris", "eb_iris", -2.5f, -2.5f, 0, 5, 5, 0);
      s.part("pupil", "iris", 0, 0, -0.04f);
      s.box("pupil", "eb_pupil", -0.5f, -2, 0, 1, 4, 0);
      // Ears at the top of the eye.
      s.part("leftEar", "body", 2, -4, 0);
      s.box("leftEar", "wing", -1, -3, -0.5f, 2, 3, 1);
      s.part("rightEar", "body", -2, -4, 0);
      s.box("rightEar", "wing", -1, -3, -0.5f, 2, 3, 1);
      // Little feet underneath the sphere.
      s.part("feet", "body", 0, 4, 0);
      s.box("feet", "claw", -2, 0, 0, 1, 2, 1);
      s.box("feet", "claw", 1, 0, 0, 1, 2, 1);
      // Wings: a two-segment plane each side.
      s.part("leftWing", "body", 4, -1, 0);
      // Wing boxes have height 0, so they are horizontal planes with regions of 26x7 and 30x8.
      // Each tip pivot sits 6 units out, at the outer end of its inner segment.
      s.box("leftWing", "wing", 0, 0, -3, 6, 0, 7);
      s.part("leftWingTip", "leftWing", 6, 0, 0);
      s.box("leftWingTip", "wing_tip", 0, 0, -3, 7, 0, 8);
      s.part("rightWing", "body", -4, -1, 0);
      s.box("rightWing", "wing", -6, 0, -3, 6, 0, 7);
      s.part("rightWingTip", "rightWing", -6, 0, 0);
      s.box("rightWingTip", "wing_tip", -7, 0, -3, 7, 0, 8);
      return s;
   }

   // ── Teeth ───────────────────────────────────────────────────────────────────
   private static Spec teeth() {
      Spec s = new Spec("teeth", 64);
      s.part("root", null, 0, 24, 0);
      // Two pillar legs, each with a foot stub.
      s.part("rightLeg", "root", -3.5f, -7, 0);
      s.box("rightLeg", "gum", -1.5f, 0, -1.5f, 3, 6, 3);
      s.box("rightLeg", "gum", -2, 6, -3, 4, 1, 5);
      s.part("leftLeg", "root", 3.5f, -7, 0);
      s.box("leftLeg", "gum", -1.5f, 0, -1.5f, 3, 6, 3);
      s.box("leftLeg", "gum", -2, 6, -3, 4, 1, 5);
      // Jaw with a row of teeth; the tongue and the upper jaw are its children.
      s.part("jaw", "root", 0, -7, 0);
      s.box("jaw", "gum", -7, -4, -5, 14, 4, 10);
      // Teeth stand on the gum's top face at y -4: a front row plus two side rows inside the gum's
      // edges.
      s.box("jaw", "tooth", -6, -7, -5, 12, 3, 1);
      s.box("jaw", "tooth", -6.5f, -7, -4, 1, 3, 7);
      s.box("jaw", "tooth", 5.5f, -7, -4, 1, 3, 7);
      s.part("tongue", "jaw", 0, -4, 1);
      s.box("tongue", "tongue", -3, -1, -5, 6, 1, 6);
      // The upper jaw pivots on the jaw's top back edge; the gum spans y -4 to 0 and z -5 to 5.
      // Its boxes are shifted back by 10, so they cover the jaw's z range. Its teeth span y -10 to
      // -7 in the jaw's frame and meet the lower teeth at -7.
      s.part("upper", "jaw", 0, -4, 5);
      s.box("upper", "gum", -7, -11, -10, 14, 5, 10);
      s.box("upper", "tooth", -6, -6, -10, 12, 3, 1);
      s.box("upper", "tooth", -6.5f, -6, -9, 1, 3, 7);
      s.box("upper", "tooth", 5.5f, -6, -9, 1, 3, 7);
      // Arms hang from the jaw; forearms end in a wider hand box.
      for (int side : new int[] { -1, 1 }) {
         String n = side < 0 ? "right" : "left";
         s.part(n + "Arm", "jaw", side * 7, -2, 0);
         // The side-dependent x offset makes each upper arm box extend outward from its pivot at
         // the jaw edge (x ±7).
         s.box(n + "Arm", "gum", side < 0 ? -2f : 0, 0, -1, 2, 4, 2);
         // The forearm pivot at x = side is the centre of the 2-wide upper arm box.
         s.part(n + "Forearm", n + "Arm", side, 4, 0);
         s.box(n + "Forearm", "gum", -1, 0, -1, 2, 4, 2);
         s.box(n + "Forearm", "gum", -1.5f, 4, -1.5f, 3, 2, 3);
      }
      return s;
   }

   // ── Eight Ball ──────────────────────────────────────────────────────────────
   private static Spec eightBall() {
      Spec s = new Spec("eight_ball", 64);
      s.part("root", null, 0, 24, 0);
      // Legs, with a shackle on each shin.
      for (int side : new int[] { -1, 1 }) {
         String n = side < 0 ? "right" : "left";
         // The legs share the body's pivot height of -14, and each 7-long leg passes its end to
         // the shin pivot.
         s.part(n + "Leg", "root", side * 2, -14, 0);
         s.box(n + "Leg", "green_skin", -1.5f, 0, -1.5f, 3, 7, 3);
         s.part(n + "Shin", n + "Leg", 0, 7, 0);
         s.box(n + "Shin", "green_skin", -1.5f, 0, -1.5f, 3, 7, 3);
         // The shackle is half a unit wider than the shin on every side and covers y 3 to 5 of it.
         s.box(n + "Shin", "shackle", -2, 3, -2, 4, 2, 4);
      }
      // Body.
      s.part("body", "root", 0, -14, 0);
      s.box("body", "eightball_body", -4, -12, -2, 8, 12, 4);
      // Arms: forearms cuffed by shackles, chains hang below.
      for (int side : new int[] { -1, 1 }) {
         String n = side < 0 ? "right" : "left";
         s.part(n + "Arm", "body", side * 4, -11, 0);
         s.box(n + "Arm", "green_skin", side < 0 ? -3f : 0, -1, -1.5f, 3, 8, 3);
         // side*1.5 is the x centre of the 3-wide upper arm box. 7 down is near its lower end,
         // since the box spans y -1 to 7.
         s.part(n + "Forearm", n + "Arm", side * 1.5f, 7, 0);
         s.box(n + "Forearm", "green_skin", -1.5f, 0, -1.5f, 3, 8, 3);
         s.box(n + "Forearm", "shackle", -2, 4, -2, 4, 2, 4);
         // The chain hangs from the lower edge of the forearm's shackle band, which spans y 4 to
         // 6.
         s.part(n + "Chain", n + "Forearm", 0, 6, 0);
         s.box(n + "Chain", "chain", -0.5f, 0, -0.5f, 1, 6, 1);
      }
      s.part("head", "body", 0, -12, 0);
      s.box("head", "eightball_head", -4, -8, -4, 8, 8, 8);
      s.part("jaw", "head", 0, -2, -1);
      s.box("jaw", "eightball_jaw", -3.5f, 0, -3.3f, 7, 2, 7);
      for (int side : new int[] { -1, 1 }) {
         String n = side < 0 ? "rightEye" : "leftEye";
         s.part(n, "head", side * 2, -5, -4);
         s.box(n, "eightball_eye", -1.5f, -1.5f, -1.5f, 3, 3, 3);
      }
      return s;
   }

   // ── Pyronica ────────────────────────────────────────────────────────────────
   private static Spec pyronica() {
      Spec s = new Spec("pyronica", 64);
      s.part("root", null, 0, 24, 0);
      // Flame tail: three shrinking segments, each hanging flush from the previous one.
      s.part("tail1", "root", 0, -12, 0);
      s.box("tail1", "pink_flame", -3, 0, -2, 6, 5, 4);
      s.part("tail2", "tail1", 0, 5, 0);
      s.box("tail2", "pink_flame", -2, 0, -1.5f, 4, 4, 3);
      s.part("tail3", "tail2", 0, 4, 0);
      s.box("tail3", "pink_flame", -1, 0, -1, 2, 4, 2);
      // Body + arms + horned head.
      s.part("body", "root", 0, -12, 0);
      s.box("body", "pyro_body", -4, -11, -2, 8, 11, 4);
      for (int side : new int[] { -1, 1 }) {
         String n = side < 0 ? "right" : "left";
         s.part(n + "Arm", "body", side * 4, -10, 0);
         s.box(n + "Arm", "pink_skin", side < 0 ? -3f : 0, -1, -1.5f, 3, 6, 3);
         s.part(n + "Forearm", n + "Arm", side * 1.5f, 5, 0);
         s.box(n + "Forearm", "pink_skin", -1.5f, 0, -1.5f, 3, 6, 3);
      }
      s.part("head", "body", 0, -11, 0);
      s.box("head", "pyro_head", -4, -8, -4, 8, 8, 8);
      s.box("head", "horn", -4.5f, -11, -1, 2, 4, 2);
      s.box("head", "horn", 2.5f, -11, -1, 2, 4, 2);
      // The lid plane at z -4.06 sits just in front of the head's front face at -4.
      s.part("lid", "head", 0, -5.6f, -4.06f);
      s.box("lid", "pink_skin", -1.6f, -1.3f, 0, 3, 3, 0);
      // Hair: three hanging pieces + a panel at the back.
      float[][] hair = { { -2.5f, -8, -1 }, { 2.5f, -8, -1 }, { 0, -8, 0.5f }, { 0, -6, 3 } };
      int[][] size = { { 3, 5, 4 }, { 3, 6, 4 }, { 3, 8, 3 }, { 8, 10, 2 } };
      for (int i = 0; i < 4; i++) {
         s.part("hair" + i, "head", hair[i][0], hair[i][1], hair[i][2]);
         int[] dims = size[i];
         // Pieces 0 to 2 are centred in x and z on their pivot and rise above it; hair0 is a 3x5x4
         // box at -1.5,-5,-2. Piece 3, the back panel, keeps only the x centring and extends down
         // and back from its pivot, covering y -6 to 4 and z 3 to 5 in the head's frame.
         s.box("hair" + i, "pink_flame", -dims[0] / 2f, i == 3 ? 0 : -dims[1], i == 3 ? 0 : -dims[2] / 2f, dims[0], dims[1], dims[2]);
      }
      return s;
   }

   // ── Kryptos ─────────────────────────────────────────────────────────────────
   private static Spec kryptos() {
      Spec s = new Spec("kryptos", 64);
      s.part("root", null, 0, 24, 0);
      s.part("body", "root", 0, -14, 0);
      int[] rows = { 2, 6, 10, 14, 10, 6, 2 }; // diamond outline, one width per 2-texel row
      // Row i spans y -7+2i to -5+2i, so the seven rows cover -7 to 7, each centred in x by
      // -rows[i]/2.
      for (int i = 0; i < rows.length; i++)
         s.box("body", "kryptos", -rows[i] / 2f, -7 + 2 * i, -1.5f, rows[i], 2, 3);
      // Eye on the front, with a pupil and a lid.
      s.box("body", "kryptos_eye", -3, -2.5f, -1.65f, 6, 4, 0);
      s.part("pupil", "body", 0, -0.5f, -1.75f);
      s.box("pupil", "bill_pupil", -0.5f, -1.5f, 0, 1, 3, 0);
      // The lid pivot sits on the eye's top edge, and its 6x4 box covers exactly the eye's area, x
      // -3 to 3 and y -2.5 to 1.5.
      s.part("lid", "body", 0, -2.5f, -1.8f);
      s.box("lid", "kryptos", -3, 0, 0, 6, 4, 0);
      // Stick arms with hands, and legs with feet.
      for (int side : new int[] { -1, 1 }) {
         String n = side < 0 ? "right" : "left";
         s.part(n + "Arm", "body", side * 5, 0, 0);
         s.box(n + "Arm", "black", side < 0 ? -4f : 0, -0.5f, -0.5f, 4, 1, 1);
         s.part(n + "Forearm", n + "Arm", side * 4, 0, 0);
         s.box(n + "Forearm", "black", side < 0 ? -3f : 0, -0.5f, -0.5f, 3, 1, 1);
         // The hand box sits at the outer end of the 3-long forearm: x -4.5 to -2.5 on the right
         // and 2.5 to 4.5 on the left.
         s.box(n + "Forearm", "white", side < 0 ? -4.5f : 2.5f, -1, -1, 2, 2, 2);
         s.part(n + "Leg", "body", side * 1.5f, 6, 0);
         s.box(n + "Leg", "black", -0.5f, 0, -0.5f, 1, 6, 1);
         s.box(n + "Leg", "black", -1, 5.5f, -1.5f, 2, 1, 2);
      }
      return s;
   }

   // ── Keyhole ─────────────────────────────────────────────────────────────────
   private static Spec keyhole() {
      Spec s = new Spec("keyhole", 64);
      s.part("root", null, 0, 24, 0);
      for (int side : new int[] { -1, 1 }) {
         String n = side < 0 ? "right" : "left";
         s.part(n + "Leg", "root", side * 1.5f, -5, 0);
         s.box(n + "Leg", "keyhole_skin", -1, 0, -1, 2, 5, 2);
      }
      s.part("body", "root", 0, -5, 0);
      // The body box rises 7 from its pivot, so the head pivot at -7 sits on its top face, and the
      // head box rises 10 from there.
      s.box("body", "keyhole_body", -3, -7, -2, 6, 7, 4);
      for (int side : new int[] { -1, 1 }) {
         String n = side < 0 ? "right" : "left";
         s.part(n + "Arm", "body", side * 3, -6, 0);
         s.box(n + "Arm", "keyhole_skin", side < 0 ? -2f : 0, -1, -1, 2, 4, 2);
         s.part(n + "Forearm", n + "Arm", side * 1, 3, 0);
         s.box(n + "Forearm", "keyhole_skin", -1, 0, -1, 2, 4, 2);
      }
      s.part("head", "body", 0, -7, 0);
      s.box("head", "keyhole_head", -5, -10, -4, 10, 10, 8);
      return s;
   }

   // ── Hectorgon ───────────────────────────────────────────────────────────────
   private static Spec hectorgon() {
      Spec s = new Spec("hectorgon", 64);
      s.part("root", null, 0, 24, 0);
      // Body built from rows of boxes, with a flat face, moustache and tie in front.
      s.part("body", "root", 0, -18, 0);
      // Eight rows, each 2 tall, run from y -8 to 8; the middle two are the widest at 14.
      int[] rows = { 8, 10, 12, 14, 14, 12, 10, 8 };
      for (int i = 0; i < rows.length; i++)
         s.box("body", "hecto", -rows[i] / 2f, -8 + 2 * i, -1.5f, rows[i], 2, 3);
      // The face plane at z -1.65 sits just in front of the rows' front faces at -1.5. The
      // moustache at -1.72 and the tie at -1.7 lie further forward.
      s.box("body", "hecto_face", -5, -6, -1.65f, 10, 8, 0);
      s.part("stache", "body", 0, -0.6f, -1.72f);
      s.box("stache", "hecto_stache", -4, -1, 0, 8, 2, 0);
      s.part("tie", "body", 0, 2, -1.7f);
      s.box("tie", "hecto_tie", -1.5f, 0, 0, 3, 5, 0);
      // Hat: brim and crown.
      s.part("hat", "body", 0, -8, 0);
      s.box("hat", "hat", -3.5f, -1, -2.5f, 7, 1, 5);
      s.box("hat", "hat", -2.5f, -5, -1.5f, 5, 4, 3);
      // Stick arms with hands, and legs with feet.
      for (int side : new int[] { -1, 1 }) {
         String n = side < 0 ? "right" : "left";
         s.part(n + "Arm", "body", side * 6.5f, 0, 0);
         s.box(n + "Arm", "black", -0.5f, 0, -0.5f, 1, 5, 1);
         s.part(n + "Forearm", n + "Arm", 0, 5, 0);
         s.box(n + "Forearm", "black", -0.5f, 0, -0.5f, 1, 4, 1);
         s.box(n + "Forearm", "white", -1, 3.5f, -1, 2, 2, 2); // hand
         // Legs start at y 8, the bottom of the row stack. The foot box begins at y 9, the end of
         // the 9-long leg.
         s.part(n + "Leg", "body", side * 2.5f, 8, 0);
         s.box(n + "Leg", "black", -0.5f, 0, -0.5f, 1, 9, 1);
         s.box(n + "Leg", "black", -1.5f, 9, -2.5f, 3, 1, 4);
      }
      return s;
   }

   // ── Pacifire ────────────────────────────────────────────────────────────────
   private static Spec pacifire() {
      Spec s = new Spec("pacifire", 64);
      s.part("root", null, 0, 24, 0);
      for (int side : new int[] { -1, 1 }) {
         String n = side < 0 ? "right" : "left";
         s.part(n + "Leg", "root", side * 2, -5, 0);
         s.box(n + "Leg", "paci_skin", -1.5f, 0, -1.5f, 3, 5, 3);
      }
      s.part("body", "root", 0, -5, 0);
      s.box("body", "paci_body", -4, -8, -3, 8, 8, 6);
      // The pacifier's pivot at z -3.1 is just in front of the body's front face at -3, and its
      // box reaches one unit further forward.
      s.part("pacifier", "body", 0, -4, -3.1f);
      s.box("pacifier", "pacifier", -2.5f, -2, -1, 5, 4, 1);
      for (int side : new int[] { -1, 1 }) {
         String n = side < 0 ? "right" : "left";
         s.part(n + "Arm", "body", side * 4, -7, 0);
         s.box(n + "Arm", "paci_skin", side < 0 ? -2f : 0, -1, -1, 2, 6, 2);
      }
      s.part("head", "body", 0, -8, 0);
      s.box("head", "paci_head", -5, -9, -4.5f, 10, 9, 9);
      // Two-part horns: the base tilts outward, the tip tilts back the other way.
      for (int side : new int[] { -1, 1 }) {
         String n = side < 0 ? "right" : "left";
         s.part(n + "Horn", "head", side * 4, -9, 0);
         s.box(n + "Horn", "horn", -1, -4, -1, 2, 4, 2);
         // rot must come after part for the same name. The tip's pivot sits at the top end of the
         // 4-tall base (y -4), so the tip's own tilt is about that joint.
         s.rot(n + "Horn", 0, 0, side * 0.35f);
         s.part(n + "HornTip", n + "Horn", 0, -4, 0);
         s.box(n + "HornTip", "horn", -0.5f, -3, -0.5f, 1, 3, 1);
         s.rot(n + "HornTip", 0, 0, -side * 0.5f);
      }
      return s;
   }

   // ── Xanthar ─────────────────────────────────────────────────────────────────
   private static Spec xanthar() {
      // Needs a 128-wide sheet: the 24x20x20 body region is 2*(24+20)=88 texels wide, more than
      // 64.
      Spec s = new Spec("xanthar", 128);
      s.part("root", null, 0, 24, 0);
      // Eight legs with feet.
      float[][] feet = { { -9, -6 }, { -3, -8 }, { 3, -8 }, { 9, -6 },
                         { -9, 6 }, { -3, 8 }, { 3, 8 }, { 9, 6 } };
      for (int i = 0; i < feet.length; i++) {
         String n = "leg" + i;
         // Each leg pivot takes one x,z pair from feet. The leg box runs y 0 to 11, and the foot
         // box starts at 10, overlapping the leg's last unit.
         s.part(n, "root", feet[i][0], -12, feet[i][1]);
         s.box(n, "xan_skin", -2, 0, -2, 4, 11, 4);
         s.box(n, "xan_foot", -2.5f, 10, -3.5f, 5, 2, 6);
      }
      s.part("body", "root", 0, -12, 0);
      s.box("body", "xan_body", -12, -20, -10, 24, 20, 20);
      // This slab sits on top of the body, at y -24 to -20 above the body's -20 to 0.
      s.box("body", "xan_skin", -8, -24, -7, 16, 4, 14);
      // Mouth on its own part at the front of the body.
      s.part("jaw", "body", 0, -7, -10.05f);
      s.box("jaw", "xan_mouth", -7, 0, -1, 14, 5, 1);
      // Arms ending in foot-like hands.
      for (int side : new int[] { -1, 1 }) {
         String n = side < 0 ? "right" : "left";
         s.part(n + "Arm", "body", side * 12, -16, 0);
         s.box(n + "Arm", "xan_skin", side < 0 ? -5f : 0, -2, -2.5f, 5, 9, 5);
         s.part(n + "Forearm", n + "Arm", side * 2.5f, 7, 0);
         s.box(n + "Forearm", "xan_skin", -2.5f, 0, -2.5f, 5, 8, 5);
         s.box(n + "Forearm", "xan_foot", -3, 7, -3.5f, 6, 3, 7);
      }
      return s;
   }

   // ── Spike ───────────────────────────────────────────────────────────────────
   private static Spec spike() {
      Spec s = new Spec("spike", 64);
      s.part("root", null, 0, 24, 0);
      s.part("spike", "root", 0, 0, 0);
      // Four tiers, each narrower than the last, stacked so each bottom meets the previous top: y
      // -3 to 0, -7 to -3, -11 to -7 and -16 to -11.
      s.box("spike", "spike", -4, -3, -4, 8, 3, 8);
      s.box("spike", "spike", -3, -7, -3, 6, 4, 6);
      s.box("spike", "spike", -2, -11, -2, 4, 4, 4);
      s.box("spike", "spike", -1, -16, -1, 2, 5, 2);
      return s;
   }

   // ── Top hat ─────────────────────────────────────────────────────────────────
   private static Spec topHat() {
      Spec s = new Spec("top_hat", 64);
      // The only spec whose root is named head and pivots at the origin instead of y 24.
      s.part("head", null, 0, 0, 0);
      s.box("head", "hat_brim", -5.5f, -9, -5.5f, 11, 1, 11);
      // The crown spans y -17 to -9, standing on the brim's top at -9.
      s.box("head", "hat", -3.5f, -17, -3.5f, 7, 8, 7);
      // The band is inflated slightly so it sits over the crown.
      s.box("head", "hat_band", -3.5f, -11, -3.5f, 7, 2, 7, 0.15f);
      return s;
   }
}
