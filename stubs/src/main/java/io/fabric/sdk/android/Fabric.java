// Stand-in for Fabric (a crash/analytics reporting service, not served).
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private Fabric() {
    }

    /** Nothing to start: the kits' static calls log on their own. */
    public static void with(Context context, Kit... kits) {
    }
}
