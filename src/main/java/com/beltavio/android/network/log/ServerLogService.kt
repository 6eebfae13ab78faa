/*
 * Collects app log messages, echoes them to the console and a file writer, and uploads the ones
 * that pass regex and level filters to a logging API as compressed JSON batches. Messages enter
 * through log, are checked by canLog against the server-supplied filters or the built-in defaults,
 * and are added to a synchronized queue. postMessages drains that queue into one
 * ServerMessageRequest. It runs when the queue reaches 50 entries and on a timer that resume
 * starts. The same timer also fetches the filters until they arrive, and loggingEnabled gates
 * every public entry point.
 */
package com.beltavio.android.network.log

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.requests.analytics.ServerMessageRequest
import com.beltavio.android.utils.AppUtils
import com.beltavio.android.utils.context.BeltavioUtils
import com.beltavio.android.utils.io.CompressionService
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.RequestBody

object ServerLogService {
    val TAG: String = javaClass.simpleName
    /**
     * Upload period in milliseconds: 2 * 60 * 1000 = 120000, so two minutes.
     */
    private const val SEND_INTERVAL = 2 * 60 * 1000L
    private var sendSubscription: Disposable? = null
    private const val MAX_LOG_ENTRIES = 50

    private val messageQueue: MutableList<LogMessageInfo> = Collections.synchronizedList(mutableListOf())
    private val appInfo = AppInfo()

    /**
     * Returns true only if some entry's regex matches the whole classPath, its level is not NONE
     * and its ordinal is at or below the message level. For example, a WARNING message (ordinal 2)
     * passes a DEFAULT entry (1), while a VERBOSE message (0) does not. A null filter list yields
     * false.
     */
    private fun canLog(filters: List<Pair<String, ServerLogLevel>>?, classPath: String, level: ServerLogLevel): Boolean {
        return filters?.filter {
            classPath matches Regex(it.first)
        }?.filter {
            it.second != ServerLogLevel.NONE
        }?.filter {
            it.second.ordinal <= level.ordinal
        }?.isNotEmpty() ?: false
    }

    private val defaultFilterList: List<Pair<String, ServerLogLevel>> by lazy {
        // With these defaults, BeltavioNetworkService paths upload from DEFAULT up, and every
        // other path needs WARNING or above.
        listOf("""com.beltavio.android.network.BeltavioNetworkService.*""" to ServerLogLevel.DEFAULT, """.*""".toRegex().toString() to ServerLogLevel.WARNING)
    }

    val moshi: Moshi = Moshi.Builder().build()
    val serverRequestJsonAdapter: JsonAdapter<ServerMessageRequest> = moshi.adapter(ServerMessageRequest::class.java)

    /**
     * Called from log when the queue is full and from the periodic timer, so it may run on the
     * caller's thread or on an io thread.
     */
    internal fun postMessages() {
        if (!loggingEnabled) {
            return
        }

        // Only building the request and clearing the queue happen under the lock
        val serverMessage = synchronized(messageQueue) {
            if (messageQueue.isEmpty()) {
                return
            }
            TTLog.i(TAG, "Sending server messages...")
            val request = ServerMessageRequest(appInfo.appId, appInfo.version, appInfo.mobileId, messageQueue.map {
                it.toServerMessage()
            })

            messageQueue.clear()
            request
        }

        // If building or compressing the payload throws, the result is an empty array, so the
        // early return below skips the request.
        val payload = try {
            CompressionService.getInstance().compress(serverRequestJsonAdapter.toJson(serverMessage))
        } catch (e: Exception) {
            byteArrayOf()
        }

        if (payload.isEmpty()) {
            return
        }

        BeltavioRetrofit.getInstance().loggingApi.postLogs(RequestBody.create(MediaType.parse("application/octet-stream"), payload)).subscribeOn(Schedulers.io())
            .subscribe({
            }, {
            })
    }

    private var filterList: List<Pair<String, ServerLogLevel>>? = null

    /**
     * Fills filterList asynchronously. Until it succeeds, the defaults apply and each timer tick
     * calls this again.
     */
    internal fun queryFilters() {
        BeltavioRetrofit.getInstance().loggingApi.getFilters(appInfo.appId, appInfo.version, appInfo.mobileId).map {
            it.map {
                // Level names the enum does not recognize become NONE, and canLog ignores those
                // entries.
                it.filter to ServerLogLevel.fromLevel(it.level)
            }
        }.subscribe({
            filterList = it
        }, {
        })
    }

    /**
     * Null messages and disabled logging end the call before anything is written. Otherwise every
     * message goes to the console and the file writer, and only filtered ones join the upload
     * queue.
     */
    fun log(level: LocalLogLevel, message: String?, stacktrace: String? = null, stackLevel: Int = 0) {
        if (message == null) {
            return
        }

        if (!loggingEnabled) {
            return
        }

        val logMessageInfo = LogMessageInfo(message, level, stacktrace, stackLevel)
        TTLog.log(logMessageInfo)
        serverLogFileService.addMessage(logMessageInfo)

        // Server-provided filters take precedence over the defaults
        listOf(filterList, defaultFilterList).first { it != null }?.let {
            if (canLog(it, logMessageInfo.classPath, logMessageInfo.serverLevel)) {
                synchronized(messageQueue) {
                    messageQueue.add(logMessageInfo)
                }

                // Reaching 50 queued entries sends a batch right away rather than waiting for the
                // next tick.
                if (messageQueue.size >= MAX_LOG_ENTRIES) {
                    postMessages()
                }
            }
        }
    }

    fun pause() = sendSubscription?.let {
        it.dispose()
    }

    val serverLogFileService = LogIOWriter()

    /**
     * Any earlier timer is disposed first so ticks never run twice. The interval fires at once
     * with a zero delay, then every SEND_INTERVAL.
     */
    fun resume() {
        sendSubscription?.dispose()
        sendSubscription = Observable.interval(0, SEND_INTERVAL, TimeUnit.MILLISECONDS).retry().subscribeOn(Schedulers.io()).subscribe({
            if (!loggingEnabled) {
                return@subscribe
            }
            postMessages()
            TTLog.i(TAG, "Periodic message send...")
            if (filterList == null) {
                queryFilters()
            }
        }, {
            // ignore
        })
    }

    fun saveFileLog(name: String, withTimestamp: Boolean) {
        if (!loggingEnabled) {
            return
        }

        serverLogFileService.saveFileLog(name, withTimestamp)
    }

    fun startFileLog() {
        if (!loggingEnabled) {
            return
        }

        serverLogFileService.startFileLog()
    }

    fun saveFileLog(name: String, withTimestamp: Boolean, storage: LogIOWriter.Storage) {
        if (!loggingEnabled) {
            return
        }

        serverLogFileService.saveFileLog(name, withTimestamp, storage)
    }

    var loggingEnabled = true

    /**
     * Runs on first access of the object, after the properties declared above, so the timer starts
     * with the queue, appInfo and loggingEnabled already initialized.
     */
    init {
        resume()
    }

    /**
     * Package name, version name and mobile identifier are read once from the app context when the
     * object is built, and then reused in every upload and filter query.
     */
    class AppInfo {
        val appId: String = AppUtils.getPackageName(BeltavioUtils.getAppContext())
        val version: String = AppUtils.getAppVersionName(BeltavioUtils.getAppContext())
        val mobileId: String = AppUtils.getMobileIdentifer(BeltavioUtils.getAppContext())
    }

    enum class ServerLogLevel(val level: String) {
        VERBOSE("VERBOSE"),
        DEFAULT("DEFAULT"),
        WARNING("WARNING"),
        ERROR("ERROR"),
        NONE("NONE");

        companion object {
            /**
             * valueOf is case-sensitive and throws on an unknown name, which this maps to NONE.
             */
            fun fromLevel(level: String): ServerLogLevel {
                return try {
                    ServerLogLevel.valueOf(level)
                } catch (e: Exception) {
                    NONE
                }
            }
        }
    }

    enum class LocalLogLevel {
        VERBOSE,
        DEBUG,
        INFO,
        WARNING,
        ERROR
    }
}
