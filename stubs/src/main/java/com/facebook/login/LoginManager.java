// Stand-in for the Facebook SDK's LoginManager (a sign-in service that can't run here): a login
// shows no Facebook screen; it hands the registered callback, on the main thread, a result with
// a new token that holds the asked permissions.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.HashSet;
import java.util.UUID;

public class LoginManager {
    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;
    private AccessToken currentToken;

    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        currentToken = new AccessToken(UUID.randomUUID().toString(), new HashSet<>(permissions));
        LoginResult result = new LoginResult(currentToken);
        FacebookCallback<LoginResult> target = callback;
        if (target != null) new Handler(Looper.getMainLooper()).post(() -> target.onSuccess(result));
    }

    public void logOut() {
        currentToken = null;
    }
}
