package com.solvotra.qwapp;

/** Build settings of the Kotlin pages (a Gradle build would generate them). */
public final class BuildConfig {
	/** The customer-service staff group that openKefu's sessions go to. */
	public static final String QY_GROUP_ID = "0";
}
