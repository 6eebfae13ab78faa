/*
 * Exposes remote configuration values, kept in a private SharedPreferences file, as typed Config
 * entries that each carry a key, a default and a storage type. Config.value reads the stored value
 * synchronously, while Config.observe reads the same key through RxSharedPreferences as an
 * Observable. String maps are stored as JSON strings and decoded with a shared Moshi adapter.
 * Subclasses add entries through additionalConfigs, which supportedConfigs merges in front of the
 * built-in entries. clear wipes the whole file, so later reads fall back to each entry's default.
 */
package com.beltavio.android.commons.network.graph.sync.remoteconfig

import android.content.Context
import android.content.SharedPreferences

import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import io.reactivex.Observable

open class RemoteConfigPreferences(context: Context) {

    companion object {
        const val PREFERENCE_NAME = "remote_config"
        /**
         * Built on first use and shared by all instances. The parameterized type keeps the String
         * key and value types, which a plain Map class would lose to erasure.
         */
        val stringMapAdapter: JsonAdapter<Map<String, String>> by lazy {
            Moshi.Builder().build().adapter<Map<String, String>>(
                Types.newParameterizedType(
                    Map::class.java, String::class.java,
                    String::class.java
                )
            )
        }
    }

    /**
     * Subclasses override this. It is read only inside the lazy supportedConfigs, after
     * construction has finished, so a subclass's overriding initializer has already run by then.
     */
    protected open val additionalConfigs: List<Config<*>> = listOf()

    val preferences: SharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

    protected val rxPreferences: RxSharedPreferences = RxSharedPreferences.create(preferences)

    /**
     * The default must match the Type, or the Config init block throws. For example, passing 0
     * rather than 0L with Type.LONG would fail, because 0 is an Int.
     */
    val termsLastUpdatedConfig = Config("all.termsofservice.latest_update", 0L, Type.LONG)
    val privacyPolicyLastUpdatedConfig =
        Config("all.privacypolicy.latest_update", 0L, Type.LONG)
    val isTermsPopupActiveConfig = Config("all.termsofservice.popup_active", false, Type.BOOLEAN)

    val defaultGoalActiveMinutesConfig =
        Config("tractivegps.activitytracking.goal_active_minutes", 120, Type.INTEGER)

    val defaultGoalDistanceConfig =
        Config("tractivegps.activitytracking.goal_distance", 2000, Type.INTEGER)

    val defaultGoalPetPointsConfig =
        Config("tractivegps.activitytracking.goal_petpoints", 4000, Type.INTEGER)

    // These are the supported config objects. In case you would like to add another config property you
    // add it here and then you can get it from anywhere with remoteConfigPreferences.myConfig.value
    val supportedConfigs: List<Config<*>> by lazy {
        // Additional configs come first in the list, followed by the built-in ones.
        additionalConfigs + listOf(
            termsLastUpdatedConfig, privacyPolicyLastUpdatedConfig, isTermsPopupActiveConfig,
            defaultGoalActiveMinutesConfig, defaultGoalDistanceConfig, defaultGoalPetPointsConfig
        )
    }

    /**
     * apply clears the in-memory map at once and writes to disk in the background. Reads right
     * after this call return the defaults.
     */
    fun clear() {
        preferences.edit().clear().apply()
    }

    /**
     * Inner, so value and observe can use the enclosing instance's preferences and rxPreferences.
     */
    inner class Config<T>(val key: String, val default: T, val type: Type) {
        /**
         * Checks once, at construction, that the default's runtime type matches type. The casts of
         * the default in value and observe depend on this check. A mismatch throws.
         */
        init {
            when (type) {
                Type.STRING -> if (default !is String) throw Exception("unsupported type")
                Type.FLOAT -> if (default !is Float) throw Exception("unsupported type")
                Type.INTEGER -> if (default !is Int) throw Exception("unsupported type")
                Type.BOOLEAN -> if (default !is Boolean) throw Exception("unsupported type")
                Type.STRING_SET -> if (default !is Set<*>) throw Exception("unsupported type")
                Type.LONG -> if (default !is Long) throw Exception("unsupported type")
                Type.STRING_MAP -> if (default !is Map<*, *>) throw Exception("unsupported type")
            }
        }

        /**
         * Each access reads afresh. Android's typed getters throw ClassCastException if the key is
         * stored under a different type than the one this Config's Type selects.
         */
        val value: T
            get() {
                return when (type) {
                    Type.STRING -> preferences.getString(
                        key,
                        default as String
                    ) as T
                    Type.FLOAT -> preferences.getFloat(
                        key,
                        default as Float
                    ) as T
                    Type.INTEGER -> preferences.getInt(
                        key,
                        default as Int
                    ) as T
                    Type.BOOLEAN -> preferences.getBoolean(
                        key,
                        default as Boolean
                    ) as T
                    Type.LONG -> preferences.getLong(
                        key,
                        default as Long
                    ) as T
                    Type.STRING_SET -> preferences.getStringSet(
                        key,
                        default as Set<String>
                    ) as T
                    // The default map is serialized so it can act as the fallback string. If
                    // serialization fails, "{}" is used instead. For a missing key, this string
                    // parses back into the default map.
                    Type.STRING_MAP -> {
                        val defaultEmptyJson = try {
                            stringMapAdapter.toJson(default as Map<String, String>)
                        } catch (e: Exception) {
                            null
                        }
                        val jsonString = preferences.getString(key, defaultEmptyJson ?: "{}")
                        // If a stored string isn't valid JSON, or decodes to null, the result is
                        // an empty map, not the default.
                        val map = try {
                            stringMapAdapter.fromJson(jsonString!!)
                        } catch (e: Exception) {
                            null
                        }
                        (map ?: emptyMap<String, String>()) as T
                    }
                }
            }

        /**
         * Builds a new Observable on each access. For STRING_MAP, the JSON string is observed and
         * then decoded per emission.
         */
        val observe: Observable<T>
            get() {
                return when (type) {
                    Type.STRING -> rxPreferences.getString(key, default as String)
                        .asObservable() as Observable<T>
                    Type.FLOAT -> rxPreferences.getFloat(key, default as Float)
                        .asObservable() as Observable<T>
                    Type.INTEGER -> rxPreferences.getInteger(key, default as Int)
                        .asObservable() as Observable<T>
                    Type.BOOLEAN -> rxPreferences.getBoolean(key, default as Boolean)
                        .asObservable() as Observable<T>
                    Type.LONG -> rxPreferences.getLong(key, default as Long)
                        .asObservable() as Observable<T>
                    Type.STRING_SET -> rxPreferences.getStringSet(key, default as Set<String>)
                        .asObservable() as Observable<T>
                    Type.STRING_MAP -> {
                        val defaultEmptyJson = try {
                            stringMapAdapter.toJson(default as Map<String, String>)
                        } catch (e: Exception) {
                            null
                        }
                        // Same fallback as in value. Each emitted string that fails to parse
                        // becomes an empty map, so a bad stored value does not end the stream.
                        rxPreferences.getString(key, defaultEmptyJson ?: "{}")
                            .asObservable()
                            .map { jsonString ->
                                var map: Map<String, String>? = null
                                try {
                                    map = stringMapAdapter.fromJson(jsonString)
                                } catch (e: Exception) {
                                }
                                map ?: mapOf()
                            } as Observable<T>
                    }
                }
            }
    }

    /**
     * Selects which typed SharedPreferences and RxSharedPreferences getter a Config uses. It is
     * also used in the init block to check the default.
     */
    enum class Type {
        STRING, FLOAT, INTEGER, BOOLEAN, STRING_SET, LONG, STRING_MAP
    }
}
