package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** Stand-in for Fabric Loader's FabricLoader: the config directory comes from the loader.configDir setting. */
public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	public static FabricLoader getInstance() { return INSTANCE; }

	public Path getConfigDir() {
		try {
			return Files.createDirectories(Path.of(System.getProperty("loader.configDir", "config")));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
