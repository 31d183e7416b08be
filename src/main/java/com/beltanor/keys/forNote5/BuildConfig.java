package com.beltanor.keys.forNote5;

public final class BuildConfig {
	public static final boolean DEBUG = Boolean.parseBoolean("true");
}
