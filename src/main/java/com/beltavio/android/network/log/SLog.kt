/*
 * Offers static logging calls, also callable from Java, that each pass a message to
 * ServerLogService.log with a fixed level: d is debug, e is error, i is info, w is warning and v
 * is verbose. Each level has three forms. The plain form lets the entry find its caller itself.
 * The stackLevel form reaches a frame further up. The string form supplies a stack trace to parse
 * instead of capturing one. The remaining functions pass straight through to ServerLogService to
 * start a file session and to save it under a name.
 */
package com.beltavio.android.network.log

import com.beltavio.android.network.log.ServerLogService.LocalLogLevel.DEBUG
import com.beltavio.android.network.log.ServerLogService.LocalLogLevel.ERROR
import com.beltavio.android.network.log.ServerLogService.LocalLogLevel.INFO
import com.beltavio.android.network.log.ServerLogService.LocalLogLevel.VERBOSE
import com.beltavio.android.network.log.ServerLogService.LocalLogLevel.WARNING

/**
 * Logging facade that forwards to [ServerLogService].
 */
class SLog {

    companion object {
        @JvmStatic
        fun d(message: String?) {
            // The message may be null; it is forwarded unchanged.
            ServerLogService.log(DEBUG, message)
        }

        /**
         * The stackLevel is forwarded to ServerLogService; in LogMessageInfo, a higher value
         * selects a stack line further from the logging call.
         */
        @JvmStatic
        fun d(message: String?, stackLevel: Int) {
            ServerLogService.log(DEBUG, message, stackLevel = stackLevel)
        }

        /**
         * The given string replaces the captured trace; in LogMessageInfo its line is chosen at
         * offset 2 plus the stack level.
         */
        @JvmStatic
        fun d(message: String?, stackTraceElement: String) {
            ServerLogService.log(DEBUG, message, stacktrace = stackTraceElement)
        }

        /**
         * This overload has the same three-form pattern as d, at ERROR level.
         */
        @JvmStatic
        fun e(message: String?) {
            ServerLogService.log(ERROR, message)
        }

        @JvmStatic
        fun e(message: String?, stackLevel: Int) {
            ServerLogService.log(ERROR, message, stackLevel = stackLevel)
        }

        @JvmStatic
        fun e(message: String?, stackTraceElement: String) {
            ServerLogService.log(ERROR, message, stacktrace = stackTraceElement)
        }

        /**
         * This overload has the same three-form pattern, at INFO level, which the server receives
         * as DEFAULT.
         */
        @JvmStatic
        fun i(message: String?) {
            ServerLogService.log(INFO, message)
        }

        @JvmStatic
        fun i(message: String?, stackLevel: Int) {
            ServerLogService.log(INFO, message, stackLevel = stackLevel)
        }

        @JvmStatic
        fun i(message: String?, stackTraceElement: String) {
            ServerLogService.log(INFO, message, stacktrace = stackTraceElement)
        }

        @JvmStatic
        fun w(message: String?) {
            ServerLogService.log(WARNING, message)
        }

        @JvmStatic
        fun w(message: String?, stackLevel: Int) {
            ServerLogService.log(WARNING, message, stackLevel = stackLevel)
        }

        @JvmStatic
        fun w(message: String?, stackTraceElement: String) {
            ServerLogService.log(WARNING, message, stacktrace = stackTraceElement)
        }

        /**
         * VERBOSE is the only local level that keeps a separate VERBOSE level on the server.
         */
        @JvmStatic
        fun v(message: String?) {
            ServerLogService.log(VERBOSE, message)
        }

        @JvmStatic
        fun v(message: String?, stackLevel: Int) {
            ServerLogService.log(VERBOSE, message, stackLevel = stackLevel)
        }

        @JvmStatic
        fun v(message: String?, stackTraceElement: String) {
            ServerLogService.log(VERBOSE, message, stacktrace = stackTraceElement)
        }

        /**
         * Through JvmOverloads, Java can call this with the name alone, and withTimestamp defaults
         * to true. No storage is passed here, so ServerLogService's own default applies.
         */
        @JvmStatic
        @JvmOverloads
        fun saveFileLog(
            name: String,
            withTimestamp: Boolean = true
        ) = ServerLogService.saveFileLog(name, withTimestamp)

        /**
         * The storage parameter has no default, so a Kotlin caller that omits withTimestamp must
         * name it. JvmOverloads also gives Java a (name, storage) form with withTimestamp set to
         * true.
         */
        @JvmStatic
        @JvmOverloads
        fun saveFileLog(
            name: String,
            withTimestamp: Boolean = true,
            storage: LogIOWriter.Storage
        ) = ServerLogService.saveFileLog(name, withTimestamp, storage)

        /**
         * Starts a new file session through ServerLogService; a later saveFileLog moves the file
         * that this session created.
         */
        @JvmStatic
        fun startFileLog() = ServerLogService.startFileLog()

    }
}
