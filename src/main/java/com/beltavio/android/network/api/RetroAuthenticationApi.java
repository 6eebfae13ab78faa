/*
 * Declares the Retrofit endpoints for authentication, the current user and push tokens, each
 * returning an RxJava type. Single is used where a response body is parsed into TokenResponse or
 * UserResponse, and Completable where only success or failure matters. Relative paths resolve
 * against the base URL of whichever Retrofit instance builds this interface.
 */
package com.beltavio.android.network.api;

import com.beltavio.android.network.requests.authentication.LinkSocialAccountRequest;
import com.beltavio.android.network.requests.authentication.LoginFacebookRequest;
import com.beltavio.android.network.requests.authentication.LoginBeltavioRequest;
import com.beltavio.android.network.requests.authentication.RegisterUserRequest;
import com.beltavio.android.network.requests.authentication.RevokePushTokenRequest;
import com.beltavio.android.network.requests.authentication.SendPushTokenAnonymRequest;
import com.beltavio.android.network.requests.authentication.SendPushTokenWithAccountRequest;
import com.beltavio.android.network.responses.authentication.TokenResponse;
import com.beltavio.android.network.responses.authentication.UserResponse;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RetroAuthenticationApi {

    /**
     * Returns a TokenResponse, but AuthenticationService.verifyToken ignores its body and treats
     * any success as the token being accepted.
     */
    @GET("auth/verify")
    Single<TokenResponse> verifyToken();

    /**
     * Both loginUser overloads post to auth/token. The compile-time type of the request picks the
     * overload, so the body shape is the only difference between Facebook and Beltavio logins.
     */
    @POST("auth/token")
    Single<TokenResponse> loginUser(@Body LoginFacebookRequest request);

    @POST("auth/token")
    Single<TokenResponse> loginUser(@Body LoginBeltavioRequest request);

    @GET("user/me")
    Single<UserResponse> getUserModel();

    @POST("auth/link_social")
    Completable linkSocialAccount(@Body LinkSocialAccountRequest request);

    @POST("auth/register")
    Single<TokenResponse> registerUser(@Body RegisterUserRequest request);

    /**
     * The anonymous variant posts to user/push_token and the account variant below posts to
     * user/me/push_token; AuthenticationService picks one depending on whether a token is set.
     */
    @POST("user/push_token")
    Completable sendPushTokenNoAccount(@Body SendPushTokenAnonymRequest request);

    @POST("user/me/push_token")
    Completable sendPushTokenBeltavioAccount(@Body SendPushTokenWithAccountRequest request);

    /** Sent with the authorization given, which a logout clears from the client while the revoke is under way. */
    @POST("user/me/revoke_push_token")
    Completable unregisterPushToken(@Header("Authorization") String authorization, @Body RevokePushTokenRequest request);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("auth/reset")
    Completable resetPassword(@Query("platform_email") String email);

    /**
     * Targets user/me with no id or body; AuthenticationService.deleteUser refuses to call it
     * while no token is held.
     */
    @DELETE("user/me")
    Completable deleteUser();
}
