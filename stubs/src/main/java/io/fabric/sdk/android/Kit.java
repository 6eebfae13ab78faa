// Stand-in for Fabric's Kit (a crash/analytics reporting service, not served): a part Fabric starts.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    protected void onStart(Context context) {
    }
}
