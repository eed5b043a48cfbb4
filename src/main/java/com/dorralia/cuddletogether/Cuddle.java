/*
 * Holds the mod identifier, used to build names, and one logger shared across classes.
 */
package com.dorralia.cuddletogether;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Cuddle {
	public static final String MOD_ID = "cuddletogether";
	public static final Logger LOGGER = LoggerFactory.getLogger("Cuddle Together");

	private Cuddle() {
	}
}
