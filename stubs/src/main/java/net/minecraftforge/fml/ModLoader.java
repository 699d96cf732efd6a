// Stand-in for Forge 47 (net.minecraftforge), written for this mod.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.client.ClientModLoading;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Loads one mod as FML would: a mod bus and loading context, the @Mod class constructed, every
 * class of its package tree annotated @Mod.EventBusSubscriber (for this physical side) registered
 * on its bus, then RegisterEvent per registry in vanilla order, EntityAttributeCreationEvent,
 * FMLCommonSetupEvent, the client registration events and FMLClientSetupEvent.
 * A JVM loads a mod once; loading it again returns the bus of the first load.
 */
public final class ModLoader {
    private static Class<?> loadedClass;
    private static IEventBus loadedBus;

    private ModLoader() {}

    public static synchronized IEventBus load(Class<?> modClass) {
        // Forge loads every mod it finds in one pass, while this loader takes a single @Mod class
        // and throws if a different class is loaded afterwards.
        if (loadedClass == modClass) return loadedBus;
        if (loadedClass != null) throw new IllegalStateException("Already loaded " + loadedClass.getName());
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null) throw new IllegalArgumentException(modClass.getName() + " is not annotated @Mod");

        IEventBus modBus = new EventBus();
        FMLJavaModLoadingContext.setCurrent(new FMLJavaModLoadingContext(modBus));
        ModLoadingContext.get().setActiveModId(mod.value());
        try {
            modClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            if (cause instanceof RuntimeException r) throw r;
            if (cause instanceof Error err) throw err;
            throw new IllegalStateException("Cannot construct " + modClass.getName(), cause);
        }
        // Forge finds subscribers through its annotation scan of the mod file. Here only the mod
        // class's package directory or jar is walked, so subscriber classes outside that package
        // tree are never registered.
        for (Class<?> subscriber : subscribers(modClass, mod.value())) {
            Mod.EventBusSubscriber sub = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(subscriber);
        }
        for (IForgeRegistry<?> registry : ForgeRegistries.inLoadOrder()) modBus.post(new RegisterEvent(registry));
        modBus.post(new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS));
        // Forge dispatches common and client setup to mods in parallel on worker threads; here
        // each event is posted in turn on the calling thread.
        modBus.post(new FMLCommonSetupEvent());
        ClientModLoading.postEvents(modBus);
        modBus.post(new FMLClientSetupEvent());
        ModLoadingContext.get().setActiveModId("minecraft");

        loadedClass = modClass;
        loadedBus = modBus;
        return modBus;
    }

    /** The @EventBusSubscriber classes for this mod and side, found in the mod class's package tree. */
    private static List<Class<?>> subscribers(Class<?> modClass, String modId) {
        List<Class<?>> found = new ArrayList<>();
        for (String name : classNames(modClass)) {
            Class<?> c;
            try {
                c = Class.forName(name, false, modClass.getClassLoader());
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null) continue;
            if (!sub.modid().isEmpty() && !sub.modid().equals(modId)) continue;
            if (!Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) continue;
            found.add(c);
        }
        return found;
    }

    /** Names of all classes under the mod class's package, in its classes directory or jar. */
    private static List<String> classNames(Class<?> modClass) {
        String pkgPath = modClass.getPackageName().replace('.', '/');
        try {
            Path location = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (Files.isDirectory(location)) return list(location, location.resolve(pkgPath));
            try (FileSystem jar = FileSystems.newFileSystem(location)) {
                Path root = jar.getPath("/");
                return list(root, root.resolve(pkgPath));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> list(Path root, Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> files = Files.walk(dir)) {
            return files.filter(p -> p.toString().endsWith(".class"))
                    .map(p -> root.relativize(p).toString().replace('\\', '/'))
                    .map(s -> s.substring(0, s.length() - ".class".length()).replace('/', '.'))
                    .sorted()
                    .toList();
        }
    }
}
