/*
 * Writes messages to Android's Log at the matching priority, but only while the network settings
 * allow console logging. ServerLogService passes each of its messages through log(info), so
 * whatever goes to the server is echoed here too.
 */
package com.beltavio.android.network.log

import android.util.Log
import com.beltavio.android.network.BeltavioNetworkSettings

class TTLog {
    companion object {
        /**
         * Read on every call, so changing the setting takes effect for the next message.
         */
        private fun canLocalLog() = BeltavioNetworkSettings.getInstance().isConsoleLogEnabled

        /**
         * JvmStatic lets Java callers use TTLog.v(...) without going through Companion. The same
         * holds for i, d, w and e.
         */
        @JvmStatic
        fun v(tag: String, message: String?) {
            log(ServerLogService.LocalLogLevel.VERBOSE, tag, message)
        }

        @JvmStatic
        fun i(tag: String, message: String?) {
            log(ServerLogService.LocalLogLevel.INFO, tag, message)
        }

        @JvmStatic
        fun d(tag: String, message: String?) {
            log(ServerLogService.LocalLogLevel.DEBUG, tag, message)
        }

        @JvmStatic
        fun w(tag: String, message: String?) {
            log(ServerLogService.LocalLogLevel.WARNING, tag, message)
        }

        @JvmStatic
        fun e(tag: String, message: String?) {
            log(ServerLogService.LocalLogLevel.ERROR, tag, message)
        }

        fun log(level: ServerLogService.LocalLogLevel, tag: String, message: String?) {
            // Null messages are dropped silently, and each local level maps to the Log method of
            // the same priority.
            if (canLocalLog() && message != null) {
                when(level) {
                    ServerLogService.LocalLogLevel.ERROR -> Log.e(tag, message)
                    ServerLogService.LocalLogLevel.WARNING -> Log.w(tag, message)
                    ServerLogService.LocalLogLevel.INFO -> Log.i(tag, message)
                    ServerLogService.LocalLogLevel.DEBUG -> Log.d(tag, message)
                    ServerLogService.LocalLogLevel.VERBOSE -> Log.v(tag, message)
                }
            }
        }

        /**
         * Forwards the stored level, tag and text of a message that ServerLogService has already
         * built.
         */
        fun log(info: LogMessageInfo) {
            log(info.localLevel, info.tag, info.logMessage)
        }
    }
}
