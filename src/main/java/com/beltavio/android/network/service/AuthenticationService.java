/*
 * Wraps the authentication and user calls of RetroAuthenticationApi, reached through mNetwork, in
 * Singles that reduce each response to what callers need. Login and registration yield the token
 * string, calls that only report success yield true, and getUserModel yields the UserResponse as
 * is. Each method uses Single.create, so the API call is made only when the returned Single is
 * subscribed, and every API error is forwarded unchanged. Tokens obtained here are only handed
 * back to the caller, while deleteUser and sendPushToken read the current token from mNetwork to
 * decide what to do.
 */
package com.beltavio.android.network.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltavio.android.network.BeltavioRetrofit;
import com.beltavio.android.network.requests.authentication.LoginFacebookRequest;
import com.beltavio.android.network.requests.authentication.LoginBeltavioRequest;
import com.beltavio.android.network.requests.authentication.RegisterUserRequest;
import com.beltavio.android.network.requests.authentication.SendPushTokenAnonymRequest;
import com.beltavio.android.network.requests.authentication.SendPushTokenWithAccountRequest;
import com.beltavio.android.network.responses.authentication.UserResponse;
import com.beltavio.android.utils.AppUtils;
import com.beltavio.android.utils.context.BeltavioUtils;

import io.reactivex.Single;

/**
 * Performs tasks regarding to the user administration.
 */
public class AuthenticationService {

    private static final AuthenticationService sInstance;
    /**
     * Supplies both the API interface and the current token; every method goes through it.
     */
    private final BeltavioRetrofit mNetwork;

    static {
        // Bound to BeltavioRetrofit.getInstance() at class load. The public constructor lets a
        // different network instance be supplied.
        sInstance = new AuthenticationService(BeltavioRetrofit.getInstance());
    }

    public AuthenticationService(BeltavioRetrofit mNetwork) {
        this.mNetwork = mNetwork;
    }

    public static AuthenticationService getsInstance() {
        return sInstance;
    }

    /**
     * Logs in a Facebook user by sending the token received from the Facebook login.
     */
    private Single<String> loginFacebookUser(@NonNull String facebookToken) {
        return Single.create(subscriber -> {
            // Only the token string from the TokenResponse is passed on.
            mNetwork.getAuthenticationApi().loginUser(new LoginFacebookRequest(facebookToken))
                    .subscribe(
                            tokenResponse -> {
                                subscriber.onSuccess(tokenResponse.getToken());
                            },
                            subscriber::onError);
        });
    }

    /**
     * Logs in a Beltavio user, using his credentials.
     */
    private Single<String> loginBeltavioUser(@Nullable String password, @NonNull String credentials) {
        return Single.create(subscriber -> {
            // This method takes (password, credentials), while the request is built with
            // (credentials, password).
            mNetwork.getAuthenticationApi().loginUser(new LoginBeltavioRequest(credentials, password))
                    .subscribe(
                            tokenResponse -> {
                                subscriber.onSuccess(tokenResponse.getToken());
                            },
                            subscriber::onError);
        });
    }

    public Single<Boolean> deleteUser() {
        return Single.create(subscriber -> {
            // The check runs on subscription, so no request is sent without a token. Only null is
            // rejected here; an empty token still reaches the DELETE call.
            if (mNetwork.getToken() == null) {
                subscriber.onError(new Exception("Can't logout. No Token available"));
                return;
            }

            mNetwork.getAuthenticationApi().deleteUser().subscribe(
                    () -> {
                        subscriber.onSuccess(true);
                    },
                    subscriber::onError);
        });
    }

    public Single<UserResponse> getUserModel() {

        return Single.create(subscriber -> {
            // Passes the UserResponse through unchanged.
            mNetwork.getAuthenticationApi().getUserModel()
                    .subscribe(
                            subscriber::onSuccess,
                            subscriber::onError);
        });
    }

    public Single<String> loginUserFacebook(String facebookToken) {
        return loginFacebookUser(facebookToken);
    }

    /**
     * Parameters are passed on in the same (password, credentials) order as the private method.
     */
    public Single<String> loginUserBeltavio(String password, String credentials) {
        return loginBeltavioUser(password, credentials);
    }

    public Single<String> registerUser(String firstName, String lastName, String password,
                                           String mail) {
        return Single.create(subscriber -> {
            // create takes the mail first and the names last, unlike this method's parameters; the
            // two trailing values are left null.
            RegisterUserRequest request = RegisterUserRequest.Companion.create(mail, password,
                    firstName, lastName, null, null);
            mNetwork.getAuthenticationApi().registerUser(request)
                    .subscribe(
                            tokenResponse -> subscriber.onSuccess(tokenResponse.getToken()),
                            subscriber::onError);
        });
    }

    /**
     * Resets the user password.
     * @param email the user email.
     */
    public Single<Boolean> resetPassword(String email) {
        return Single.create(subscriber -> {
        // Resolves to true on success; a failure only ever arrives as an error, never as false.
        mNetwork.getAuthenticationApi().resetPassword(email)
                .subscribe(
                        () -> subscriber.onSuccess(true),
                        subscriber::onError);
        });
    }

    /**
     * Sends the push token, linked to the account when a token is available, anonymously otherwise.
     */
    public Single<Boolean> sendPushToken(String pushToken) {
        return Single.create(subscriber -> {
            // TextUtils.isEmpty covers both null and empty, so either case sends the anonymous
            // request.
            if (!TextUtils.isEmpty(mNetwork.getToken())) {
                // The language comes from the app configuration's locale, such as "de" for a
                // German locale. The device identifier from AppUtils is sent in both branches.
                mNetwork.getAuthenticationApi().sendPushTokenBeltavioAccount(
                        new SendPushTokenWithAccountRequest("me", pushToken,
                                BeltavioUtils.getAppContext().getResources().getConfiguration().locale.getLanguage(),
                                AppUtils.getMobileIdentifer(BeltavioUtils.getAppContext())))
                        .subscribe(
                                () -> subscriber.onSuccess(true),
                                subscriber::onError);
            } else {
                // The anonymous request takes the device identifier first, then the push token and
                // language. This differs from the account request, which starts with its fixed
                // "me" argument.
                mNetwork.getAuthenticationApi().sendPushTokenNoAccount(
                        new SendPushTokenAnonymRequest(AppUtils.getMobileIdentifer(BeltavioUtils.getAppContext()),
                                pushToken,
                                BeltavioUtils.getAppContext().getResources().getConfiguration().locale.getLanguage()))
                        .subscribe(
                                () -> subscriber.onSuccess(true),
                                subscriber::onError);
            }
        });
    }

    /**
     * Checks whether the current token is still accepted by the API.
     */
    public Single<Boolean> verifyToken() {
        return Single.create(subscriber -> {
            // Any successful response means the token is accepted and the body is ignored; a
            // rejected token surfaces as an error, never as false.
            mNetwork.getAuthenticationApi().verifyToken()
                    .subscribe(
                            tokenResponse -> subscriber.onSuccess(true),
                            subscriber::onError);
        });
    }
}
