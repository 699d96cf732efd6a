/*
 * Looks up every resource that the mod's registrations and code refer to through the client's
 * resource manager. Each one not found is added to missing, and the assertion comes at the end, so
 * one run reports all of them. The first test derives lang keys, sound files, particle textures,
 * blockstates and item models from the registries and the mod's own json files. The second
 * reflects over every class under com/melsaza for static ResourceLocation fields and asks each
 * entity renderer for its texture.
 */
package com.melsaza;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.BlockItem;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Issue 7: every resource the code names is found through the client's resource manager. */
class ResourcesTest {
    private final Main game = new Main(20230612L);
    private final ResourceManager res = game.mc.m_91098_();
    /**
     * Filled by need(). JUnit creates a new instance for each test, so every test starts with an
     * empty list.
     */
    private final List<String> missing = new ArrayList<>();

    @AfterEach
    void stop() { game.quit(); }

    private void need(ResourceLocation rl) {
        // Records the location when the manager's lookup result is empty.
        if (res.m_213713_(rl).isEmpty()) missing.add(rl.toString());
    }

    private JsonObject json(String path) throws IOException {
        return JsonParser.parseReader(res.m_215593_(WeirdMod.id(path)).m_215508_()).getAsJsonObject();
    }

    private static <T> List<ResourceLocation> ours(IForgeRegistry<T> r) {
        return r.getKeys().stream().filter(k -> k.m_135827_().equals("melsaza")).toList();
    }

    @Test
    void langSoundsAndParticlesCoverEveryRegisteredEntry() throws IOException {
        JsonObject lang = json("lang/en_us.json");
        // Keys start with the creative tab's lang key.
        List<String> keys = new ArrayList<>(List.of("itemGroup.melsaza"));
        ours(ForgeRegistries.BLOCKS).forEach(k -> keys.add("block.melsaza." + k.m_135815_()));
        // BlockItems need no item key, because the block key added above covers them.
        ours(ForgeRegistries.ITEMS).stream().filter(k -> !(ForgeRegistries.ITEMS.getValue(k) instanceof BlockItem))
                .forEach(k -> keys.add("item.melsaza." + k.m_135815_()));
        ours(ForgeRegistries.ENTITY_TYPES).forEach(k -> keys.add("entity.melsaza." + k.m_135815_()));
        ours(ForgeRegistries.MOB_EFFECTS).forEach(k -> keys.add("effect.melsaza." + k.m_135815_()));
        keys.stream().filter(k -> !lang.has(k)).forEach(missing::add);

        JsonObject sounds = json("sounds.json");
        for (ResourceLocation k : ours(ForgeRegistries.SOUND_EVENTS)) {
            // A sound event with no entry is recorded, and its files are not checked.
            if (!sounds.has(k.m_135815_())) { missing.add("sounds.json#" + k); continue; }
            for (var s : sounds.getAsJsonObject(k.m_135815_()).getAsJsonArray("sounds")) {
                // An entry is either a plain string or an object with a name. For example,
                // melsaza:foo maps to melsaza:sounds/foo.ogg.
                ResourceLocation f = new ResourceLocation(s.isJsonObject() ? s.getAsJsonObject().get("name").getAsString() : s.getAsString());
                need(new ResourceLocation(f.m_135827_(), "sounds/" + f.m_135815_() + ".ogg"));
            }
        }
        for (ResourceLocation k : ours(ForgeRegistries.PARTICLE_TYPES))
            for (var t : json("particles/" + k.m_135815_() + ".json").getAsJsonArray("textures")) {
                ResourceLocation f = new ResourceLocation(t.getAsString());
                need(new ResourceLocation(f.m_135827_(), "textures/particle/" + f.m_135815_() + ".png"));
            }
        for (ResourceLocation k : ours(ForgeRegistries.BLOCKS)) need(WeirdMod.id("blockstates/" + k.m_135815_() + ".json"));
        for (ResourceLocation k : ours(ForgeRegistries.ITEMS)) need(WeirdMod.id("models/item/" + k.m_135815_() + ".json"));
        assertTrue(missing.isEmpty(), missing.toString());
    }

    @Test
    void everyTextureTheCodeNamesIsThere() throws Exception {
        // Textures held in the mod's static fields (renderers, screens, overlay, sky) ...
        Path classes = Path.of(WeirdMod.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (Stream<Path> files = Files.walk(classes.resolve("com/melsaza"))) {
            for (Path p : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                // Turns com/melsaza/X.class into com.melsaza.X. Nested classes keep their $
                // suffix.
                String name = classes.relativize(p).toString().replace('/', '.').replaceAll("\\.class$", "");
                // Initialising the class sets its static fields before they are read.
                for (Field f : Class.forName(name, true, getClass().getClassLoader()).getDeclaredFields()) {
                    // Only static fields can be read with a null target.
                    if (!Modifier.isStatic(f.getModifiers())) continue;
                    f.setAccessible(true);
                    if (f.get(null) instanceof ResourceLocation rl) texture(rl);
                    // Array fields are checked element by element.
                    if (f.get(null) instanceof ResourceLocation[] rls) for (ResourceLocation rl : rls) texture(rl);
                }
            }
        }
        // ... and the texture each entity renderer asks for.
        for (ResourceLocation k : ours(ForgeRegistries.ENTITY_TYPES)) {
            // Each entity is created in the client level so that its renderer can be asked for its
            // texture.
            Entity e = ForgeRegistries.ENTITY_TYPES.getValue(k).m_20615_(game.mc.f_91073_);
            @SuppressWarnings("unchecked")
            EntityRenderer<Entity> r = (EntityRenderer<Entity>) game.mc.m_91290_().m_114382_(e);
            texture(r.m_5478_(e));
        }
        assertTrue(missing.isEmpty(), missing.toString());
    }

    private void texture(ResourceLocation rl) {
        // Only locations under textures/ are checked. Other static ResourceLocations, such as
        // registry ids, are skipped.
        if (rl.m_135815_().startsWith("textures/")) need(rl);
    }
}
