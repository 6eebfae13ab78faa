/*
 * Singleton that registers the device's push token with the server and later revokes it.
 * sendPushToken stores the token in shared preferences, sends it on the IO scheduler and reports
 * the outcome on the main thread to an optional listener. unregister reads the bearer token up
 * front, then on an IO thread deletes the Firebase instance id, clears the stored token and waits
 * for the revoke request; the outcome is only logged.
 */
package com.beltavio.android.ui.feature.authentication.utility;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.firebase.iid.FirebaseInstanceId;
import com.beltavio.android.commons.util.CommonsSharedPrefHelper;
import com.beltavio.android.network.BeltavioRetrofit;
import com.beltavio.android.network.log.SLog;
import com.beltavio.android.network.requests.authentication.RevokePushTokenRequest;
import com.beltavio.android.network.service.AuthenticationService;
import com.beltavio.android.utils.AppUtils;
import com.beltavio.android.utils.context.BeltavioUtils;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FirebaseService {

    /**
     * Created eagerly; with the private constructor, this is the only instance.
     */
    private static FirebaseService sInstance = new FirebaseService();

    public static FirebaseService getInstance() {
        return sInstance;
    }

    private FirebaseService() {
    }

    public void sendPushToken(@Nullable String pushToken, @Nullable OnTokenUpdateListener listener) {
        // A null or empty token is neither saved nor sent, and the listener is not called.
        if (TextUtils.isEmpty(pushToken)) {
            SLog.w("No valid push token available to send to server");
            return;
        }
        // save push token
        CommonsSharedPrefHelper.getInstance().setPushToken(pushToken);

        // The token has already been stored at this point, so it stays saved even when the send
        // fails.
        SLog.i("Sending push token to server.");
        // sending push token to server
        AuthenticationService.getsInstance().sendPushToken(pushToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    SLog.i("Push token has been sent to the server successfully");
                    if (listener != null) {
                        listener.onTokenUpdateOnServerSuccess(pushToken);
                    }
                }, thr -> {
                    SLog.w("Send Push token to Server failed");
                    if (listener != null) {
                        listener.onTokenUpdateOnServerFailed(thr);
                    }
                });

    }

    @SuppressLint("CheckResult")
    public void unregister() {
        // The revoke goes out under the user's token as it is now: the logout that follows clears it.
        String authorization = "Bearer " + BeltavioRetrofit.getInstance().getToken();
        // The steps run in order on an IO thread, as deleteInstanceId blocks; if one throws, the
        // later ones are skipped.
        Completable.fromAction(() -> {
            FirebaseInstanceId.getInstance().deleteInstanceId();
            CommonsSharedPrefHelper.getInstance().setPushToken("");
            // blockingAwait rethrows a failed revoke inside the action, so it reaches the error
            // handler below.
            BeltavioRetrofit.getInstance().getAuthenticationApi()
                    .unregisterPushToken(authorization, new RevokePushTokenRequest(AppUtils.getMobileIdentifer(BeltavioUtils.getAppContext())))
                    .blockingAwait();
        }).subscribeOn(Schedulers.io()).subscribe(() -> {
            SLog.i("Unregistering from GCM was successful.");
        }, throwable -> {
            throwable.printStackTrace();
            SLog.e("Error during unregister of gcm: " + throwable.getMessage());
        });
    }

    /**
     * Both methods are called on the main thread; success receives the token that was sent.
     */
    public interface OnTokenUpdateListener {
        void onTokenUpdateOnServerSuccess(String token);

        void onTokenUpdateOnServerFailed(Throwable throwable);
    }
}
