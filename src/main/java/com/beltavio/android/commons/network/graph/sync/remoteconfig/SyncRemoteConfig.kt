/*
 * Fetches a key-to-string map from the remote config endpoint and writes the entries listed by
 * getSupportedConfigs into the private "remote_config" preferences, converting each value to its
 * declared type. sync() runs the fetch and calls insertConfig once for each supported key found in
 * the response, and keys missing from the response keep their stored values.
 */
package com.beltavio.android.commons.network.graph.sync.remoteconfig

import android.content.Context
import android.content.SharedPreferences

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.beltavio.android.commons.network.graph.rx.Either
import com.beltavio.android.network.BeltavioRetrofit

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class SyncRemoteConfig(
    val context: Context,
    val network: BeltavioRetrofit,
    val getSupportedConfigs: () -> List<RemoteConfigPreferences.Config<*>>
) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("remote_config", Context.MODE_PRIVATE)

    private val moshi: Moshi = Moshi.Builder().build()

    /**
     * Built on first use, it reads a JSON array of strings such as ["a","b"] into a Set<String>.
     */
    private val stringSetAdapter: JsonAdapter<Set<String>> by lazy {
        moshi.adapter<Set<String>>(
            Types.newParameterizedType(
                MutableSet::class.java,
                String::class.java
            )
        )
    }

    /**
     * It only checks that a value parses as a JSON object whose values are strings, and the parsed
     * map is thrown away.
     */
    private val stringMapAdapter: JsonAdapter<Map<String, String>> by lazy {
        moshi.adapter<Map<String, String>>(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                String::class.java
            )
        )
    }

    /**
     * When a value fails to parse for its type, nothing is written for that key, so the value
     * stored earlier stays.
     */
    private fun insertConfig(key: String, type: RemoteConfigPreferences.Type, value: String) {
        val editor = preferences.edit()
        when (type) {
            RemoteConfigPreferences.Type.STRING -> {
                editor.putString(key, value)
            }
            RemoteConfigPreferences.Type.FLOAT -> {
                value.toFloatOrNull()?.let { editor.putFloat(key, it) }
            }
            RemoteConfigPreferences.Type.INTEGER -> {
                value.toIntOrNull()?.let { editor.putInt(key, it) }
            }
            RemoteConfigPreferences.Type.BOOLEAN -> {
                // Only the exact text "true" stores true, and "TRUE" or "1" store false.
                editor.putBoolean(key, value == "true")
            }
            RemoteConfigPreferences.Type.STRING_SET -> {
                try {
                    stringSetAdapter.fromJson(value)
                } catch (e: Exception) {
                    null
                }?.let {
                    editor.putStringSet(key, it)
                }
            }
            RemoteConfigPreferences.Type.LONG -> {
                value.toLongOrNull()?.let { editor.putLong(key, it) }
            }
            RemoteConfigPreferences.Type.STRING_MAP -> {
                try {
                    stringMapAdapter.fromJson(value)
                } catch (e: Exception) {
                    null
                }?.let {
                    // The original JSON text is stored rather than the parsed map, so readers must
                    // parse it again.
                    editor.putString(key, value)
                }
            }
            else -> {
            }
        }
        // It also runs for unhandled types, where it applies an empty edit.
        editor.apply()
    }

    /**
     * A successful fetch and a failed fetch both emit Either.empty(), so a caller cannot tell from
     * the value whether preferences were updated.
     */
    fun sync(): Observable<Either<Unit>> {
        return network
            .utilityApi
            .getRemoteConfig()
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                // The supported list is asked for again on every successful fetch.
                getSupportedConfigs().forEach { config ->
                    val value = it[config.key] ?: return@forEach
                    insertConfig(config.key, config.type, value)
                }
            }
            .map { Either.empty<Unit>() }
            .onErrorReturn { Either.empty() }
            .toObservable()
    }
}
