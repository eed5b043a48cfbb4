/*
 * Loads two client switches, the scene camera and floating hearts, from a key = value file in the
 * game's config directory. A missing file is created with the commented defaults and both switches
 * keep their current values; otherwise each line is parsed and both fields are set together at the
 * end.
 */
package com.dorralia.cuddletogether;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The two settings, read from a small TOML file in the game's config directory
 * and created with documented defaults when it is missing.
 */
public final class CuddleClientConfig {
	public static boolean sceneCamera = true;
	public static boolean hearts = true;

	private CuddleClientConfig() {
	}

	private static final String DEFAULTS = """
		#While you share a bed, the camera rises out of your eyes to show the two of you cuddling,
		#instead of the black fade. Off: the game's own fade, as when sleeping alone.
		sceneCamera = true
		#Hearts float up now and then from two players sharing a bed.
		hearts = true
		""";

	public static void load() {
		Path file = FabricLoader.getInstance().getConfigDir().resolve("cuddletogether-client.toml");
		try {
			if (!Files.exists(file)) {
				Files.writeString(file, DEFAULTS);
				return;
			}
			boolean camera = true;
			boolean heart = true;
			for (String line : Files.readAllLines(file)) {
				String[] parts = line.split("=", 2);
				if (parts.length != 2) continue;
				// Only a value starting with lowercase false turns a switch off, so False, no or a
				// typo leave it on, and the last matching line wins.
				if (parts[0].trim().equals("sceneCamera")) camera = !parts[1].trim().startsWith("false");
				else if (parts[0].trim().equals("hearts")) heart = !parts[1].trim().startsWith("false");
			}
			// Both are assigned only after the whole file has been read, so a read failure leaves
			// the previous values unchanged.
			sceneCamera = camera;
			hearts = heart;
		} catch (IOException e) {
			Cuddle.LOGGER.warn("Cuddle Together: could not read {}, keeping the settings as they are", file, e);
		}
	}
}
