// Stand-in for NeoForge's mod loader: finds the @Mod classes, constructs them, registers subscribers, fires start-up events.
package standin;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.function.Consumer;
import java.util.stream.Stream;

public final class StandInLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger("StandInLoader");
    private static final String TOML = "META-INF/neoforge.mods.toml";
    private static boolean loaded;
    /** The integrated or dedicated server the mods run in. */
    public static MinecraftServer server;
    /** On the client: the local player as the integrated server knows it. */
    public static ServerPlayer player;

    private StandInLoader() {
    }

    /** The folders (or jar roots) of every mod on the class path. */
    public static List<Path> modRoots() {
        List<Path> roots = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources(TOML))) {
                URI uri = url.toURI();
                if ("jar".equals(uri.getScheme())) {
                    FileSystem fs;
                    try {
                        fs = FileSystems.newFileSystem(uri, Map.of());
                    } catch (FileSystemAlreadyExistsException e) {
                        fs = FileSystems.getFileSystem(uri);
                    }
                    roots.add(fs.getPath("/"));
                } else {
                    roots.add(Path.of(uri).getParent().getParent());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return roots;
    }

    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        Dist dist = FMLEnvironment.dist;
        LOGGER.info("Loading mods on the {} side", dist);
        server = new MinecraftServer(dist == Dist.DEDICATED_SERVER);
        if (dist == Dist.CLIENT) player = new ServerPlayer(server, server.overworld(), "Dev");
        List<String[]> mods = new ArrayList<>();
        List<String[]> subscribers = new ArrayList<>();
        for (Path root : modRoots()) {
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                    scan(Files.readAllBytes(file), dist, mods, subscribers);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        for (String[] mod : mods) ModList.get().add(mod[1]);
        // Mods are constructed in the order their classes were found on the class path, without
        // NeoForge's ordering of mods by their declared dependencies.
        for (String[] mod : mods) construct(mod[0], ModList.get().add(mod[1]), dist);
        for (String[] sub : subscribers) subscribe(sub[0], sub[1]);
        for (ModContainer container : containers()) {
            LOGGER.info("Firing RegisterEvent for {}", container.getModId());
            // NeoForge posts one RegisterEvent per registry, carrying that registry's key; here
            // each mod bus gets a single event with no key, and DeferredRegister looks up its own
            // registry from it.
            container.getEventBus().post(new RegisterEvent());
        }
        for (ModContainer container : containers()) {
            LOGGER.info("Firing RegisterPayloadHandlersEvent for {}", container.getModId());
            container.getEventBus().post(new RegisterPayloadHandlersEvent());
        }
        // This loader posts no setup events such as FMLCommonSetupEvent or FMLClientSetupEvent,
        // which NeoForge fires during loading, so listeners for them do not run here.
        LOGGER.info("Firing RegisterCommandsEvent");
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        LOGGER.info("Firing ServerStartedEvent");
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
    }

    private static List<ModContainer> containers() {
        List<ModContainer> list = new ArrayList<>();
        ModList.get().forEachModContainer((id, container) -> list.add(container));
        return list;
    }

    /** Reads a class file with ASM, so that no class (a mixin least of all) is loaded to look at it. */
    private static void scan(byte[] bytes, Dist dist, List<String[]> mods, List<String[]> subscribers) {
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            String name;

            @Override
            public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                this.name = name.replace('/', '.');
            }

            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                boolean mod = descriptor.equals("Lnet/neoforged/fml/common/Mod;");
                boolean sub = descriptor.equals("Lnet/neoforged/fml/common/EventBusSubscriber;");
                if (!mod && !sub) return null;
                String[] found = {name, ""};
                List<String> dists = new ArrayList<>();
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String key, Object value) {
                        if (key.equals("value") || key.equals("modid")) found[1] = (String) value;
                    }

                    @Override
                    public AnnotationVisitor visitArray(String key) {
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visitEnum(String k, String desc, String value) {
                                dists.add(value);
                            }
                        };
                    }

                    @Override
                    public void visitEnd() {
                        if (!dists.isEmpty() && !dists.contains(dist.name())) return;
                        (mod ? mods : subscribers).add(found);
                    }
                };
            }
        }, ClassReader.SKIP_CODE);
    }

    private static void construct(String className, ModContainer container, Dist dist) {
        try {
            Class<?> type = Class.forName(className);
            Field instance = Arrays.stream(type.getFields()).filter(f -> f.getName().equals("INSTANCE")).findFirst().orElse(null);
            if (instance != null && Modifier.isFinal(instance.getModifiers()) && instance.getType() == type) {
                instance.get(null); // a Kotlin object: its class initialiser is the constructor
            } else {
                // This takes the first declared constructor, private or not, and makes it
                // accessible, while NeoForge's loader requires the mod class to have exactly one
                // public constructor.
                Constructor<?> constructor = type.getDeclaredConstructors()[0];
                Object[] args = new Object[constructor.getParameterCount()];
                Class<?>[] types = constructor.getParameterTypes();
                for (int i = 0; i < args.length; i++) {
                    // Only these three parameter types are filled; NeoForge also accepts an
                    // FMLModContainer parameter, which ends in the exception below here.
                    if (types[i] == IEventBus.class) args[i] = container.getEventBus();
                    else if (types[i] == ModContainer.class) args[i] = container;
                    else if (types[i] == Dist.class) args[i] = dist;
                    else throw new IllegalStateException("Cannot supply a " + types[i] + " to " + className);
                }
                constructor.setAccessible(true);
                constructor.newInstance(args);
            }
            LOGGER.info("Constructed mod {} ({})", container.getModId(), className);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct " + className, e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void subscribe(String className, String modId) {
        try {
            for (Method method : Class.forName(className).getDeclaredMethods()) {
                if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) continue;
                Class eventType = method.getParameterTypes()[0];
                IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType)
                        ? ModList.get().add(modId).getEventBus() : NeoForge.EVENT_BUS;
                method.setAccessible(true);
                bus.addListener(eventType, (Consumer<Event>) event -> {
                    try {
                        method.invoke(null, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                });
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The start command: loads every mod, then reads typed commands until stop or end of input. */
    public static void main(String[] args) throws IOException {
        load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // The local player on the client (the integrated server's host, an operator), else the console; replies print here.
        CommandSourceStack source = new CommandSourceStack(message -> System.out.println(message.getString()), 4, player);
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.equals("stop")) break;
            if (line.isEmpty()) continue;
            server.getCommands().performPrefixedCommand(source, line);
        }
        LOGGER.info("Stopping");
    }
}
