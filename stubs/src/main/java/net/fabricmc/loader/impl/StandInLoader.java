package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.util.IConsumer;

/**
 * Stand-in for Fabric Loader's launcher, as a java agent: it reads every fabric.mod.json on the
 * class path, hands their mixin configs to the real Mixin library, which then transforms the game's
 * classes as they load, and {@link #start} runs the mods' main and client entrypoints.
 */
public final class StandInLoader {
	private static final List<JsonObject> MODS = new ArrayList<>();
	private static final ThreadLocal<Boolean> BUSY = ThreadLocal.withInitial(() -> false);
	private static boolean started;

	private StandInLoader() {
	}

	public static void premain(String args, Instrumentation instrumentation) throws Exception {
		MixinBootstrap.init();
		// Only fabric.mod.json files on the class path are read, each taken as it stands, while
		// Fabric Loader also scans a mods folder and checks mod ids and dependencies.
		for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
			try (InputStream in = url.openStream()) {
				JsonObject mod = JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
				MODS.add(mod);
				if (mod.has("mixins")) for (JsonElement config : mod.getAsJsonArray("mixins")) {
					// An object entry's environment key is ignored, so every config is added,
					// while Fabric Loader adds a client-only or server-only config just on that
					// side.
					Mixins.addConfiguration(config.isJsonObject() ? config.getAsJsonObject().get("config").getAsString() : config.getAsString());
				}
			}
		}
		// Client and server in one game, so the client mixins apply too.
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		Service service = (Service) MixinService.getService();
		service.phases.accept(MixinEnvironment.Phase.DEFAULT);
		IMixinTransformer mixins = service.transformer();
		instrumentation.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String name, Class<?> type, ProtectionDomain domain, byte[] bytes) {
				if (name == null || BUSY.get() || name.matches("(java|javax|jdk|sun|com/sun|org/spongepowered|org/objectweb/asm|com/google)/.*")) return null;
				BUSY.set(true);
				try {
					String dotted = name.replace('/', '.');
					return mixins.transformClassBytes(dotted, dotted, bytes);
				} catch (Throwable e) {
					// The JVM would swallow this and load the class unchanged.
					e.printStackTrace();
					Runtime.getRuntime().halt(1);
					return null;
				} finally {
					BUSY.set(false);
				}
			}
		});
	}

	/** Creates every mod's main, then client, entrypoints and initialises them, once. */
	public static synchronized void start() throws ReflectiveOperationException {
		if (started) return;
		started = true;
		for (String kind : new String[] {"main", "client"}) {
			for (JsonObject mod : MODS) {
				JsonObject points = mod.getAsJsonObject("entrypoints");
				if (points == null || !points.has(kind)) continue;
				// Only plain class names are read here, while Fabric Loader also accepts entries
				// naming a language adapter, and Class::member references.
				for (JsonElement name : points.getAsJsonArray(kind)) {
					Object entry = Class.forName(name.getAsString()).getConstructor().newInstance();
					if (entry instanceof ModInitializer main) main.onInitialize();
					else ((ClientModInitializer) entry).onInitializeClient();
				}
			}
		}
	}

	/** The Mixin service: classes and resources come from the system class path. */
	public static final class Service extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
		IConsumer<MixinEnvironment.Phase> phases;

		@Override public String getName() { return "StandInLoader"; }
		@Override public boolean isValid() { return true; }
		@Override public IClassProvider getClassProvider() { return this; }
		@Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
		@Override public ITransformerProvider getTransformerProvider() { return null; }
		@Override public IClassTracker getClassTracker() { return null; }
		@Override public IMixinAuditTrail getAuditTrail() { return null; }
		@Override public Collection<String> getPlatformAgents() { return List.of(); }
		@Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
		@Override public InputStream getResourceAsStream(String name) { return ClassLoader.getSystemResourceAsStream(name); }
		@Override protected ILogger createLogger(String name) { return new LoggerAdapterConsole(name); }
		IMixinTransformer transformer() { return getInternal(IMixinTransformerFactory.class).createTransformer(); }

		@Override
		public void wire(MixinEnvironment.Phase phase, IConsumer<MixinEnvironment.Phase> phaseConsumer) {
			super.wire(phase, phaseConsumer);
			phases = phaseConsumer;
		}

		@Override public URL[] getClassPath() { return new URL[0]; }
		@Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
		@Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name, init); }

		@Override
		public Class<?> findClass(String name, boolean init) throws ClassNotFoundException {
			return Class.forName(name, init, ClassLoader.getSystemClassLoader());
		}

		@Override public ClassNode getClassNode(String name) throws ClassNotFoundException { return getClassNode(name, true, 0); }
		@Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException { return getClassNode(name, runTransformers, 0); }

		@Override
		public ClassNode getClassNode(String name, boolean runTransformers, int flags) throws ClassNotFoundException {
			try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
				if (in == null) throw new ClassNotFoundException(name);
				ClassNode node = new ClassNode();
				new ClassReader(in).accept(node, flags);
				return node;
			} catch (java.io.IOException e) {
				throw new ClassNotFoundException(name, e);
			}
		}
	}

	/** Mixin's global properties, kept in a map. */
	public static final class Properties implements IGlobalPropertyService {
		private final Map<String, Object> values = new HashMap<>();

		private record Key(String name) implements IPropertyKey {
		}

		@Override public IPropertyKey resolveKey(String name) { return new Key(name); }
		@Override @SuppressWarnings("unchecked") public <T> T getProperty(IPropertyKey key) { return (T) values.get(((Key) key).name()); }
		@Override public void setProperty(IPropertyKey key, Object value) { values.put(((Key) key).name(), value); }
		@Override @SuppressWarnings("unchecked") public <T> T getProperty(IPropertyKey key, T fallback) { return (T) values.getOrDefault(((Key) key).name(), fallback); }
		@Override public String getPropertyString(IPropertyKey key, String fallback) { return String.valueOf(values.getOrDefault(((Key) key).name(), fallback)); }
	}
}
