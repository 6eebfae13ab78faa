/*
 * Builds and holds the app's Retrofit service interfaces, grouped in one Apis instance that is
 * created lazily under a lock. All services share one OkHttpClient whose interceptor adds client,
 * user, version and bearer headers, but only to requests for the server or media host. The public
 * getters read through apis() on every access, and recreate swaps in a fresh set. A service object
 * fetched before recreate keeps its old clients. Bodies go through scalar, org.json and Moshi
 * converters, and RxJava 2 adapters turn HTTP errors into BeltavioNetworkError.
 */
package com.beltavio.android.network

import com.beltavio.android.network.api.RetroAmazonApi
import com.beltavio.android.network.api.RetroAuthenticationApi
import com.beltavio.android.network.api.RetroBinaryApi
import com.beltavio.android.network.api.RetroGenericApi
import com.beltavio.android.network.api.RetroLoggingApi
import com.beltavio.android.network.api.RetroObjectApi
import com.beltavio.android.network.api.RetroPetApi
import com.beltavio.android.network.api.RetroPullNotificationsApi
import com.beltavio.android.network.api.RetroResourceApi
import com.beltavio.android.network.api.RetroUserApi
import com.beltavio.android.network.api.RetroUtilityApi
import com.beltavio.android.network.error.BeltavioNetworkError
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import org.reactivestreams.Publisher
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * The app's Retrofit clients, built from the URLs in [Constants]. The token is read at each
 * request; [recreate] rebuilds the clients after the URLs or the TLS provider changed.
 */
class BeltavioRetrofit private constructor() {

    /**
     * The interceptor reads this on OkHttp's threads for each request, so a change takes effect on
     * the next request without a recreate.
     */
    @Volatile
    var token: String? = null

    /**
     * Volatile lets the double-checked creation in apis() publish a fully built Apis to other
     * threads.
     */
    @Volatile
    private var apis: Apis? = null

    /**
     * The unlocked read serves the common case. The second read inside the lock stops two threads
     * that both saw null from building two sets.
     */
    private fun apis(): Apis = apis ?: synchronized(this) { apis ?: Apis().also { apis = it } }

    /**
     * The new set is built at once, reading Constants at that moment, rather than being cleared
     * for lazy rebuilding.
     */
    fun recreate() {
        synchronized(this) { apis = Apis() }
    }

    /**
     * Each getter goes through apis() on every access, so after recreate the next access returns a
     * service built on the new URLs.
     */
    val authenticationApi: RetroAuthenticationApi get() = apis().authenticationApi
    val userApi: RetroUserApi get() = apis().userApi
    val utilityApi: RetroUtilityApi get() = apis().utilityApi
    val objectApi: RetroObjectApi get() = apis().objectApi
    val resourceApi: RetroResourceApi get() = apis().resourceApi
    val binaryApi: RetroBinaryApi get() = apis().binaryApi
    val petApi: RetroPetApi get() = apis().petApi
    val genericApi: RetroGenericApi get() = apis().genericApi
    val writeGenericApi: RetroGenericApi get() = apis().writeGenericApi
    val loggingApi: RetroLoggingApi get() = apis().loggingApi
    val amazonApi: RetroAmazonApi get() = apis().amazonApi
    val pullNotificationsApi: RetroPullNotificationsApi get() = apis().pullNotificationsApi

    private inner class Apis {
        /**
         * Only the host part is kept, so any path on those hosts matches. A URL that HttpUrl.parse
         * cannot read is dropped by mapNotNull.
         */
        private val ownHosts = listOf(Constants.getInstance().serverUrl, Constants.getInstance().mediaUrl).mapNotNull { HttpUrl.parse(it)?.host() }
        private val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                // Only the app's own hosts get its headers; a presigned upload URL on a storage
                // host is requested as it is.
                if (chain.request().url().host() !in ownHosts) return@addInterceptor chain.proceed(chain.request())
                // Settings are read per request, so values filled in after the client was built
                // still reach the headers.
                val settings = BeltavioNetworkSettings.getInstance()
                val request = chain.request().newBuilder()
                    .header("X-Client-Id", Constants.getInstance().clientId)
                    .header("X-User-Id", settings.userId)
                    .header("X-App-Version", "${settings.appVersionName} (${settings.appVersionCode})")
                // The Authorization header is set only when the token is neither null nor empty.
                token.takeUnless { it.isNullOrEmpty() }?.let { request.header("Authorization", "Bearer $it") }
                chain.proceed(request.build())
            }
            .build()
        /**
         * newBuilder keeps the interceptor of client and adds a five-minute write timeout. Only
         * writeGenericApi uses this client.
         */
        private val writeClient = client.newBuilder().writeTimeout(5, TimeUnit.MINUTES).build()

        /**
         * The server and media Retrofits share one client, so media requests get the same headers.
         */
        private val server = retrofit(Constants.getInstance().serverUrl, client)
        private val media = retrofit(Constants.getInstance().mediaUrl, client)

        val authenticationApi: RetroAuthenticationApi = server.create(RetroAuthenticationApi::class.java)
        val userApi: RetroUserApi = server.create(RetroUserApi::class.java)
        val utilityApi: RetroUtilityApi = server.create(RetroUtilityApi::class.java)
        val objectApi: RetroObjectApi = server.create(RetroObjectApi::class.java)
        val resourceApi: RetroResourceApi = server.create(RetroResourceApi::class.java)
        /**
         * This is the only service based on the media URL.
         */
        val binaryApi: RetroBinaryApi = media.create(RetroBinaryApi::class.java)
        val petApi: RetroPetApi = server.create(RetroPetApi::class.java)
        val genericApi: RetroGenericApi = server.create(RetroGenericApi::class.java)
        /**
         * This service gets its own Retrofit on the server URL so that its calls run through
         * writeClient.
         */
        val writeGenericApi: RetroGenericApi =
            retrofit(Constants.getInstance().serverUrl, writeClient).create(RetroGenericApi::class.java)
        val loggingApi: RetroLoggingApi = server.create(RetroLoggingApi::class.java)
        val amazonApi: RetroAmazonApi = server.create(RetroAmazonApi::class.java)
        val pullNotificationsApi: RetroPullNotificationsApi = server.create(RetroPullNotificationsApi::class.java)

        /**
         * Retrofit requires a base URL ending in "/", hence the appended slash. Factories are
         * tried in order: scalars take strings and primitives, the org.json factory takes only
         * JSONObject, and Moshi, which accepts almost any type, must stay last.
         */
        private fun retrofit(baseUrl: String, client: OkHttpClient): Retrofit = Retrofit.Builder()
            .baseUrl("$baseUrl/")
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(JsonObjectConverterFactory)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(ErrorMappingCallAdapterFactory)
            .build()
    }

    /**
     * org.json bodies and answers.
     */
    private object JsonObjectConverterFactory : Converter.Factory() {
        /**
         * This is the content type sent with every JSONObject request body.
         */
        private val json = MediaType.parse("application/json; charset=UTF-8")

        /**
         * Other types return null so that Retrofit asks the next factory. use closes the body
         * after it is read whole as a string, and a body that is not a JSON object makes
         * JSONObject throw.
         */
        override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
            if (type == JSONObject::class.java) Converter<ResponseBody, JSONObject> { body -> body.use { JSONObject(it.string()) } } else null

        /**
         * The JSONObject is written out with toString under the JSON media type.
         */
        override fun requestBodyConverter(
            type: Type,
            parameterAnnotations: Array<Annotation>,
            methodAnnotations: Array<Annotation>,
            retrofit: Retrofit
        ): Converter<*, RequestBody>? =
            if (type == JSONObject::class.java) Converter<JSONObject, RequestBody> { RequestBody.create(json, it.toString()) } else null
    }

    /**
     * RxJava 2 call adapters whose HTTP errors arrive as [BeltavioNetworkError].
     */
    private object ErrorMappingCallAdapterFactory : CallAdapter.Factory() {
        /**
         * The standard RxJava 2 factory does the actual adapting; this object only wraps what it
         * returns.
         */
        private val rx = RxJava2CallAdapterFactory.create()

        /**
         * Returns null when the Rx factory cannot handle the return type, so Retrofit moves on.
         * Otherwise it wraps the delegate and keeps its response type.
         */
        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            @Suppress("UNCHECKED_CAST")
            val delegate = rx.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
            return object : CallAdapter<Any, Any> {
                override fun responseType(): Type = delegate.responseType()

                /**
                 * Each Rx type gets onErrorResumeNext, which re-emits the mapped error. Any other
                 * returned type passes through with its errors unmapped.
                 */
                @Suppress("UNCHECKED_CAST")
                override fun adapt(call: Call<Any>): Any = when (val adapted = delegate.adapt(call)) {
                    is Single<*> -> (adapted as Single<Any>).onErrorResumeNext(Function<Throwable, SingleSource<Any>> { Single.error(map(it)) })
                    is Completable -> adapted.onErrorResumeNext(Function<Throwable, CompletableSource> { Completable.error(map(it)) })
                    is Observable<*> -> (adapted as Observable<Any>).onErrorResumeNext(Function<Throwable, ObservableSource<Any>> { Observable.error(map(it)) })
                    is Maybe<*> -> (adapted as Maybe<Any>).onErrorResumeNext(Function<Throwable, MaybeSource<Any>> { Maybe.error(map(it)) })
                    is Flowable<*> -> (adapted as Flowable<Any>).onErrorResumeNext(Function<Throwable, Publisher<Any>> { Flowable.error(map(it)) })
                    else -> adapted
                }
            }
        }

        /**
         * Only an HttpException carrying a response becomes a BeltavioNetworkError. I/O and other
         * errors pass through unchanged.
         */
        private fun map(error: Throwable): Throwable =
            (error as? HttpException)?.response()?.let { BeltavioNetworkError(it) } ?: error
    }

    companion object {
        /**
         * One Moshi instance is shared by every Retrofit built here.
         */
        private val moshi = Moshi.Builder().build()
        /**
         * The singleton exists once the companion loads, but its Apis are built only on first use
         * of a getter.
         */
        private val instance = BeltavioRetrofit()

        @JvmStatic
        fun getInstance(): BeltavioRetrofit = instance
    }
}
