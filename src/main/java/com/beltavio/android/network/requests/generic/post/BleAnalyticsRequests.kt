/*
 * Defines the JSON bodies for analytics reports about Bluetooth Low Energy activity: command
 * results, connection attempts, connected time and sensor syncs. Each of the four request types
 * holds a top-level mobile id and a Data object. Data pairs one metrics record with the shared
 * Application, Mobile and Device blocks, and Moshi-generated adapters map every field to its @Json
 * name. Each companion create function takes flat arguments and builds Device, Mobile, Application
 * and the metrics record in that order, then nests them into Data and the request. Every factory
 * fills the system name from SYSTEM_NAME and the client id from Constants.instance.clientId, and
 * writes mobileId both at the top level and inside Mobile.
 */
package com.beltavio.android.network.requests.generic.post

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.beltavio.android.network.Constants

/**
 * Declares no members to implement; it only groups the nested request types and the blocks they
 * share.
 */
interface BleAnalyticsRequests {
    companion object {
        /**
         * Written into Mobile.systemName by every create factory, so callers never pass the
         * platform name themselves.
         */
        private const val SYSTEM_NAME = "android"
    }

    /**
     * Phone block shared by all four Data types; when built through create, mobileId matches the
     * enclosing request's top-level mobile_id.
     */
    @JsonClass(generateAdapter = true)
    data class Mobile(
        @Json(name = "mobile_id") val mobileId: String,
        @Json(name = "machine") val machine: String,
        @Json(name = "model") val model: String,
        @Json(name = "system_name") val systemName: String,
        @Json(name = "system_version") val systemVersion: String
    )

    /**
     * Firmware and MAC are nullable because ConnectionTimeRequest.create always leaves both null,
     * while the other three factories pass them in.
     */
    @JsonClass(generateAdapter = true)
    data class Device(
        @Json(name = "device_hw_id") val deviceId: String,
        @Json(name = "device_fw") val firmware: String?,
        @Json(name = "device_mac_address") val deviceMac: String?
    )

    /**
     * clientId is never a create parameter; each factory reads Constants.instance.clientId at the
     * moment the request is built.
     */
    @JsonClass(generateAdapter = true)
    data class Application(
        @Json(name = "client_id") val clientId: String,
        @Json(name = "identifier") val identifier: String,
        @Json(name = "version") val version: String
    )

    /**
     * Failure entry with a required name and an optional detail; command and sync metrics hold
     * one, and connect metrics hold a list.
     */
    @JsonClass(generateAdapter = true)
    data class BleError(
        @Json(name = "name") val errorName: String,
        @Json(name = "detail") val details: String?
    ) {
        /**
         * This empty companion lets extension functions be declared on BleError.Companion and then
         * called as if they were static members of BleError.
         */
        companion object
    }

    @JsonClass(generateAdapter = true)
    data class CommandRequest(
        @Json(name = "mobile_id") val mobileId: String,
        @Json(name = "data") val data: Data
    ) {

        /**
         * Pairs a command category with its setting. create copies both strings into
         * BleCommandMetrics, so only these two values reach the JSON, not the Kotlin type.
         */
        interface CommandTypeValue {
            val type: String
            /**
             * Declared nullable, yet every On and Off object below overrides it with a non-null
             * String, which Kotlin allows as a narrower override.
             */
            val value: String?
        }

        /**
         * The sealed parent fixes type for both subclasses, and each object supplies only value;
         * for example, Led.On yields type "LED" and value "ON".
         */
        sealed class Led : CommandTypeValue {
            override val type: String = "LED"

            object On : Led() {
                override val value: String = "ON"
            }

            object Off : Led() {
                override val value: String = "OFF"
            }
        }

        /**
         * Follows the same pattern as Led: Buzzer.Off yields type "BUZZER" and value "OFF".
         */
        sealed class Buzzer : CommandTypeValue {
            override val type: String = "BUZZER"

            object On : Buzzer() {
                override val value: String = "ON"
            }

            object Off : Buzzer() {
                override val value: String = "OFF"
            }
        }

        /**
         * Follows the same pattern again: Live.On yields type "LIVE" and value "ON".
         */
        sealed class Live : CommandTypeValue {
            override val type: String = "LIVE"

            object On : Live() {
                override val value: String = "ON"
            }

            object Off : Live() {
                override val value: String = "OFF"
            }
        }

        /**
         * Nothing links commandError to isSuccessful; create passes both through exactly as the
         * caller supplies them, and executionTime may be null.
         */
        @JsonClass(generateAdapter = true)
        data class BleCommandMetrics(
            @Json(name = "type") val type: String,
            @Json(name = "value") val value: String?,
            @Json(name = "command_successful") val isSuccessful: Boolean,
            @Json(name = "command_error") val commandError: BleError?,
            @Json(name = "time_to_execute_in_ms") val executionTime: Long?
        )

        @JsonClass(generateAdapter = true)
        data class Data(
            @Json(name = "application") val application: Application,
            @Json(name = "ble_command_metrics") val commandMetrics: BleCommandMetrics,
            @Json(name = "mobile") val mobile: Mobile,
            @Json(name = "device") val device: Device
        )

        companion object {
            /**
             * Builds all blocks from thirteen arguments, many of them Strings in an order that
             * differs from the other factories, so named arguments help avoid swapped values.
             * macAddress is non-null here even though Device accepts a null MAC.
             */
            fun create(
                systemVersion: String,
                model: String,
                machine: String,
                deviceId: String,
                firmware: String?,
                mobileId: String,
                identifier: String,
                version: String,
                macAddress: String,
                command: CommandTypeValue,
                executionTime: Long?,
                isCommandSuccessful: Boolean,
                bleError: BleError?
            ): CommandRequest {
                val device = Device(
                    deviceId = deviceId,
                    firmware = firmware,
                    deviceMac = macAddress
                )
                val mobile = Mobile(
                    mobileId = mobileId,
                    machine = machine,
                    model = model,
                    systemName = SYSTEM_NAME,
                    systemVersion = systemVersion
                )
                val application = Application(
                    clientId = Constants.instance.clientId,
                    identifier = identifier,
                    version = version
                )
                // The command object is flattened here; for example, Buzzer.On with success true
                // and a null error gives type "BUZZER", value "ON", command_successful true and
                // command_error null.
                val commandMetrics = BleCommandMetrics(
                    type = command.type,
                    value = command.value,
                    isSuccessful = isCommandSuccessful,
                    commandError = bleError,
                    executionTime = executionTime
                )
                val data = Data(
                    application = application,
                    commandMetrics = commandMetrics,
                    mobile = mobile,
                    device = device
                )
                // mobileId is written here and also inside mobile, so the same value appears twice
                // in the serialized body.
                return CommandRequest(
                    mobileId = mobileId,
                    data = data
                )
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class ConnectRequest(
        @Json(name = "mobile_id") val mobileId: String,
        @Json(name = "data") val data: Data
    ) {
        /**
         * All three fields are nullable, and connection_error is a list, so a single connection
         * attempt can report several failures or none.
         */
        @JsonClass(generateAdapter = true)
        data class BleConnectionMetric(
            @Json(name = "time_to_connect_ms") val timeToConnect: Long?,
            @Json(name = "connection_successful") val connectionResult: Boolean?,
            @Json(name = "connection_error") val connectionError: List<BleError>?
        )

        @JsonClass(generateAdapter = true)
        data class Data(
            @Json(name = "application") val application: Application,
            @Json(name = "ble_connection_metrics") val connectionMetrics: BleConnectionMetric,
            @Json(name = "mobile") val mobile: Mobile,
            @Json(name = "device") val device: Device
        )

        companion object {

            /**
             * Unlike CommandRequest.create, the metric arguments come first; they reach
             * BleConnectionMetric unchanged, nulls included.
             */
            fun create(
                timeToConnect: Long?,
                isConnectionSuccessful: Boolean?,
                connectionError: List<BleError>?,
                systemVersion: String,
                model: String,
                machine: String,
                deviceId: String,
                firmware: String?,
                mobileId: String,
                identifier: String,
                version: String,
                macAddress: String
            ): ConnectRequest {
                val device = Device(
                    deviceId = deviceId,
                    firmware = firmware,
                    deviceMac = macAddress
                )
                val mobile = Mobile(
                    mobileId = mobileId,
                    machine = machine,
                    model = model,
                    systemName = SYSTEM_NAME,
                    systemVersion = systemVersion
                )
                val application = Application(
                    clientId = Constants.instance.clientId,
                    identifier = identifier,
                    version = version
                )
                // connectionResult is set from isConnectionSuccessful, so a null argument leaves
                // the connection outcome unset rather than false.
                val bleConnectionMetric = BleConnectionMetric(
                    timeToConnect = timeToConnect,
                    connectionResult = isConnectionSuccessful,
                    connectionError = connectionError
                )
                val data = Data(
                    application = application,
                    connectionMetrics = bleConnectionMetric,
                    mobile = mobile,
                    device = device
                )
                return ConnectRequest(
                    mobileId = mobileId,
                    data = data
                )
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class ConnectionTimeRequest(
        @Json(name = "mobile_id") val mobileId: String,
        @Json(name = "data") val data: Data
    ) {
        /**
         * Unlike the other metrics, every field here is non-null, so the caller must always supply
         * both times and the connected flag.
         */
        @JsonClass(generateAdapter = true)
        data class BleConnectionTimeMetrics(
            @Json(name = "time_background") val timeBackground: Long,
            @Json(name = "time_foreground") val timeForeground: Long,
            @Json(name = "connected") val isConnected: Boolean
        )

        @JsonClass(generateAdapter = true)
        data class Data(
            @Json(name = "application") val application: Application,
            @Json(name = "ble_connectiontime_metrics") val connectionMetrics: BleConnectionTimeMetrics,
            @Json(name = "mobile") val mobile: Mobile,
            @Json(name = "device") val device: Device
        )

        companion object {

            /**
             * Takes no firmware or MAC parameters, unlike the other three factories, so the device
             * block carries only the hardware id.
             */
            fun create(
                mobileId: String,
                deviceId: String,
                systemVersion: String,
                machine: String,
                model: String,
                identifier: String,
                version: String,
                isConnected: Boolean,
                timeBackground: Long,
                timeForeground: Long
            ): ConnectionTimeRequest {
                // Firmware and MAC are always null here because this factory has no inputs for
                // them.
                val device = Device(
                    deviceId = deviceId,
                    firmware = null,
                    deviceMac = null
                )
                val mobile = Mobile(
                    mobileId = mobileId,
                    machine = machine,
                    model = model,
                    systemName = SYSTEM_NAME,
                    systemVersion = systemVersion
                )
                val application = Application(
                    clientId = Constants.instance.clientId,
                    identifier = identifier,
                    version = version
                )
                val connectionTimeMetrics = BleConnectionTimeMetrics(
                    timeBackground = timeBackground,
                    timeForeground = timeForeground,
                    isConnected = isConnected
                )
                val data = Data(
                    application = application,
                    connectionMetrics = connectionTimeMetrics,
                    mobile = mobile,
                    device = device
                )
                // Like the other factories, this one repeats mobileId at the top level next to the
                // copy inside mobile.
                return ConnectionTimeRequest(
                    mobileId = mobileId,
                    data = data
                )
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class SyncRequest(
        @Json(name = "mobile_id") val mobileId: String,
        @Json(name = "data") val data: Data
    ) {
        enum class Trigger(val representation: String) {
            AUTOMATIC("automatic"),
            MANUAL("manual")
        }

        /**
         * create sends the Int representation, not the constant, so ACCELEROMETER goes out as
         * sensor_type 1 and TEMPERATURE as 2.
         */
        enum class Sensor(val representation: Int) {
            ACCELEROMETER(1),
            TEMPERATURE(2)
        }

        /**
         * The duration fields are Int, while create receives them as Long and narrows them before
         * building this record.
         */
        @JsonClass(generateAdapter = true)
        data class BleSyncMetrics(
            @Json(name = "sensor_type") val sensorType: Int,
            @Json(name = "time_to_sync_ms") val timeToSync: Int?,
            @Json(name = "bytes_synced") val syncedBytes: Int?,
            @Json(name = "time_to_clear_ms") val timeToClear: Int?,
            @Json(name = "sync_successful") val syncResult: Boolean,
            @Json(name = "sync_error") @androidx.annotation.Nullable val syncError: BleError?,
            @Json(name = "sync_trigger") val syncTrigger: Trigger
        )

        @JsonClass(generateAdapter = true)
        data class Data(
            @Json(name = "application") val application: Application,
            @Json(name = "ble_sync_metrics") val syncMetrics: BleSyncMetrics,
            @Json(name = "mobile") val mobile: Mobile,
            @Json(name = "device") val device: Device
        )

        companion object {

            /**
             * Both duration arguments are Long? but are stored as Int?, and syncedBytes is already
             * an Int? that passes through unchanged.
             */
            fun create(
                sensorType: Sensor,
                timeToSync: Long?,
                timeToClear: Long?,
                syncResult: Boolean,
                syncError: BleError?,
                systemVersion: String,
                model: String,
                machine: String,
                deviceId: String,
                firmware: String?,
                syncedBytes: Int?,
                mobileId: String,
                identifier: String,
                version: String,
                macAddress: String,
                trigger: Trigger
            ): SyncRequest {
                val device = Device(
                    deviceId = deviceId,
                    firmware = firmware,
                    deviceMac = macAddress
                )
                val mobile = Mobile(
                    mobileId = mobileId,
                    machine = machine,
                    model = model,
                    systemName = SYSTEM_NAME,
                    systemVersion = systemVersion
                )
                val application = Application(
                    clientId = Constants.instance.clientId,
                    identifier = identifier,
                    version = version
                )
                // timeToSync?.toInt() keeps null as null and converts 1500L to 1500; a value above
                // Int.MAX_VALUE wraps, because toInt keeps only the low 32 bits.
                val bleSyncMetrics = BleSyncMetrics(
                    sensorType = sensorType.representation,
                    timeToSync = timeToSync?.toInt(),
                    syncedBytes = syncedBytes,
                    timeToClear = timeToClear?.toInt(),
                    syncResult = syncResult,
                    syncError = syncError,
                    syncTrigger = trigger
                )
                val data = Data(
                    application = application,
                    syncMetrics = bleSyncMetrics,
                    mobile = mobile,
                    device = device
                )
                // The request repeats mobileId at the top level, matching the value placed in the
                // mobile block above.
                return SyncRequest(
                    mobileId = mobileId,
                    data = data
                )
            }
        }
    }
}
