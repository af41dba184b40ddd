/*
 * Each constant names an environment variable and reads it afresh on every call, with nothing
 * cached. getString cannot tell an unset variable from an empty one; isSet can.
 */
package com.peldatec.util;

/**
 * Settings read from the environment variable of the same name.
 */
public enum EnvConst {
	FishbowlDev,
	FishbowlSupport,
	FishbowlHosted;

	/**
	 * @return the value of the environment variable, or "" when it is not set
	 */
	public String getString() {
		String value = System.getenv(name());
		return value == null ? "" : value;
	}

	/**
	 * @return true when the environment variable is set
	 */
	public boolean isSet() {
		return System.getenv(name()) != null;
	}
}
