// Stand-in for Fabric's Kit (a crash/analytics reporting service, not served).
package io.fabric.sdk.android;

public abstract class Kit {
}
