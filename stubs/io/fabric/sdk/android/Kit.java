package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's kit type (not served here): what {@link Fabric#with} is handed.
 */
public abstract class Kit {
}
