// Stand-in for the Facebook SDK's CallbackManager (a sign-in service that can't run here): the
// stand-in login starts no activity, so no result is the manager's to handle.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
