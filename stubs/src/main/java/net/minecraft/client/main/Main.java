// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The driver: plays the player's part. It loads the mod, starts the server and its overworld,
 * logs in one op player "Dev" at spawn with a client, and reads console lines (see README).
 */
public final class Main {
    /** The mod this stand-in is written for; loaded by name so the stand-in builds without it. */
    public static final String MOD_CLASS = "com.melsaza.WeirdMod";
    private static final double REACH = 5.0;

    public final MinecraftServer server;
    public final Minecraft mc;
    public final ServerPlayer player;

    public Main(long seed) {
        try {
            ModLoader.load(Class.forName(MOD_CLASS));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("mod not on the classpath: " + MOD_CLASS, e);
        }
        mc = new Minecraft();
        server = new MinecraftServer(seed);
        server.start();
        player = server.login("Dev", mc);
    }

    public static void main(String[] args) throws Exception {
        Main game = new Main(args.length > 0 ? Long.parseLong(args[0]) : 20230612L);
        System.out.println("Ready. Player Dev at " + game.position() + ". Type !quit to stop.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!game.input(line.strip())) break;
        }
        game.quit();
    }

    /** Runs one console line; false once the player asks to quit. */
    public boolean input(String line) {
        if (line.isEmpty()) return true;
        try {
            if (line.startsWith("/")) {
                server.m_129892_().perform(CommandSourceStack.forPlayer(player), line);
            } else if (line.startsWith("!")) {
                return driverCommand(line.substring(1).split("\\s+"));
            } else {
                chat(line);
            }
        } catch (RuntimeException e) {
            System.out.println("[error] " + e);
        }
        return true;
    }

    /** Chat from the player: Forge's ServerChatEvent, broadcast unless cancelled. */
    public void chat(String text) {
        Component message = Component.m_237113_("<" + player.m_36316_().getName() + "> " + text);
        if (!MinecraftForge.EVENT_BUS.post(new ServerChatEvent(player, text, message))) {
            server.m_6846_().m_240416_(message, false);
        }
    }

    private boolean driverCommand(String[] w) {
        switch (w[0].toLowerCase(Locale.ROOT)) {
            case "tick" -> tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
            case "frame" -> System.out.println(mc.frame().summary());
            case "hold" -> hold(EquipmentSlot.MAINHAND, w[1], w.length > 2 ? Integer.parseInt(w[2]) : 1);
            case "wear" -> hold(EquipmentSlot.HEAD, w[1], 1);
            case "use" -> use(w.length > 1 && w[1].equalsIgnoreCase("sneak"));
            case "attack" -> attack();
            case "respawn" -> player.respawn();
            case "anvil" -> anvil(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 1);
            case "click" -> click(String.join(" ", java.util.Arrays.copyOfRange(w, 1, w.length)));
            case "tp" -> player.m_8999_(server.m_129783_(), Double.parseDouble(w[1]), Double.parseDouble(w[2]),
                    Double.parseDouble(w[3]), w.length > 4 ? Float.parseFloat(w[4]) : player.m_146908_(),
                    w.length > 5 ? Float.parseFloat(w[5]) : player.m_146909_());
            case "status" -> System.out.println(status());
            case "tab" -> System.out.println(tab());
            case "save" -> save();
            case "quit" -> { return false; }
            default -> System.out.println("[error] unknown input !" + w[0]);
        }
        return true;
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) server.runTick();
    }

    /** Puts a stack of the named item in a slot of the player and of its client twin. */
    public void hold(EquipmentSlot slot, String id, int count) {
        Item item = item(id);
        player.m_8061_(slot, new ItemStack(item, count));
        mc.f_91074_.m_8061_(slot, new ItemStack(item, count));
    }

    private static Item item(String id) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null) throw new IllegalArgumentException("unknown item " + id);
        return item;
    }

    /**
     * The anvil's part with a material: if the held item agrees to be repaired by it, each unit
     * restores a quarter of the item's max durability, using only the units that the damage needs.
     */
    public void anvil(String id, int count) {
        ItemStack held = player.m_21205_();
        Item item = item(id);
        if (!held.m_41763_() || held.m_41773_() == 0) {
            System.out.println("[anvil] refused: the held item is not damaged");
            return;
        }
        if (!held.m_41720_().m_6832_(held, new ItemStack(item, count))) {
            System.out.println("[anvil] refused: " + id + " does not repair " + ForgeRegistries.ITEMS.getKey(held.m_41720_()));
            return;
        }
        int used = 0;
        for (; used < count && held.m_41773_() > 0; used++) {
            held.m_41721_(held.m_41773_() - Math.max(1, held.m_41776_() / 4));
        }
        System.out.println("[anvil] " + ForgeRegistries.ITEMS.getKey(held.m_41720_()) + " durability "
                + (held.m_41776_() - held.m_41773_()) + "/" + held.m_41776_() + ", " + used + " " + id + " used");
    }

    /** Right-click with the held item: on the block looked at, then (if that passed) in the air; client, then server. */
    public void use(boolean sneak) {
        for (Player p : new Player[] {mc.f_91074_, player}) {
            p.m_20260_(sneak);
            HitResult hit = lookedAtBlock(p);
            // As the game does: a use on the block that does nothing (PASS) goes on to the item's use.
            if (!(hit instanceof BlockHitResult b && hit.m_6662_() == HitResult.Type.BLOCK)
                    || p.useItemOn(b, InteractionHand.MAIN_HAND) == InteractionResult.PASS) {
                p.useItem(InteractionHand.MAIN_HAND);
            }
            p.m_20260_(false);
        }
    }

    private static HitResult lookedAtBlock(Player p) {
        Vec3 eye = p.m_146892_();
        Vec3 end = eye.m_82549_(p.m_20154_().m_82490_(REACH));
        return p.m_9236_().m_45547_(new ClipContext(eye, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, p));
    }

    /** Hits the entity looked at, within reach and before any block. */
    public void attack() {
        Vec3 eye = player.m_146892_();
        Vec3 end = eye.m_82549_(player.m_20154_().m_82490_(REACH));
        HitResult block = lookedAtBlock(player);
        if (block.m_6662_() != HitResult.Type.MISS) end = block.m_82450_();
        EntityHitResult hit = ProjectileUtil.m_37304_(player.m_9236_(), player, eye, end,
                player.m_20191_().m_82369_(end.m_82546_(eye)).m_82400_(1.0), e -> e != player && e.m_6087_());
        if (hit == null) {
            System.out.println("[error] no entity in sight");
        } else {
            player.m_5706_(hit.m_82443_());
        }
    }

    public void click(String label) {
        if (mc.f_91080_ == null) System.out.println("[error] no screen open");
        else if (!mc.f_91080_.clickButton(label)) System.out.println("[error] no button with \"" + label + "\"");
    }

    public String position() {
        return String.format(Locale.ROOT, "%.1f %.1f %.1f", player.m_20185_(), player.m_20186_(), player.m_20189_());
    }

    public String status() {
        StringBuilder s = new StringBuilder("[status] pos ").append(position())
                .append(String.format(Locale.ROOT, " yaw %.0f pitch %.0f", player.m_146908_(), player.m_146909_()))
                .append(String.format(Locale.ROOT, " | health %.1f/%.1f", player.m_21223_(), player.m_21233_()))
                .append(" | effects");
        if (player.m_21220_().isEmpty()) s.append(" none");
        for (MobEffectInstance e : player.m_21220_()) {
            s.append(' ').append(ForgeRegistries.MOB_EFFECTS.getKey(e.m_19544_())).append(' ')
                    .append(e.m_19557_()).append('t');
        }
        ItemStack held = player.m_21205_();
        return s.append(" | held ").append(held.m_41619_() ? "nothing"
                : held.m_41613_() + " " + ForgeRegistries.ITEMS.getKey(held.m_41720_())).toString();
    }

    /** The mod's creative tab: its title, icon and items in order. */
    public String tab() {
        CreativeModeTab tab = ForgeRegistries.registryFor(Registries.f_279569_)
                .getValue(new ResourceLocation("melsaza", "main"));
        if (tab == null) return "[tab] no tab melsaza:main";
        StringBuilder s = new StringBuilder("[tab] ").append(tab.title().getString())
                .append(" icon ").append(ForgeRegistries.ITEMS.getKey(tab.icon().m_41720_()));
        var items = tab.contents();
        s.append(" (").append(items.size()).append(" items)");
        for (ItemStack st : items) s.append("\n  ").append(ForgeRegistries.ITEMS.getKey(st.m_41720_()));
        return s.toString();
    }

    /** Saves the saved data and block entities to tags and loads them back. */
    public void save() {
        server.m_129783_().m_8895_().reloadAll();
        server.m_129783_().reloadBlockEntities();
        System.out.println("[save] saved data and block entities written and read back");
    }

    public void quit() {
        mc.leaveWorld();
        server.stop();
    }
}
