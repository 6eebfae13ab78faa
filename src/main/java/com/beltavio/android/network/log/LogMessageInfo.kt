/*
 * Builds one log entry from a message, the message's creation time, a server level mapped from the
 * local level, and the caller's file, class path, method and line. The caller details are parsed
 * from one stack trace line. With no stacktrace given, the entry takes its own trace from a new
 * Throwable. Otherwise it reads the given string. If parsing fails, the fields keep their
 * defaults. toServerMessage converts the entry for the server request, with the time given in
 * seconds.
 */
package com.beltavio.android.network.log

import android.util.Log
import com.beltavio.android.network.log.ServerLogService.LocalLogLevel
import com.beltavio.android.network.log.ServerLogService.ServerLogLevel
import com.beltavio.android.network.requests.analytics.ServerMessageRequest

class LogMessageInfo(
    message: String,
    val localLevel: LocalLogLevel,
    stacktrace: String? = null,
    stackLevel: Int = 0
) {
    /**
     * DEBUG and INFO both map to DEFAULT, so the server cannot tell them apart.
     */
    val serverLevel: ServerLogLevel = when (localLevel) {
        LocalLogLevel.VERBOSE -> ServerLogLevel.VERBOSE
        LocalLogLevel.DEBUG -> ServerLogLevel.DEFAULT
        LocalLogLevel.INFO -> ServerLogLevel.DEFAULT
        LocalLogLevel.WARNING -> ServerLogLevel.WARNING
        LocalLogLevel.ERROR -> ServerLogLevel.ERROR
    }

    /**
     * Keeps at most 1024 characters; shorter messages stay unchanged.
     */
    val logMessage: String = message.take(MAX_MESSAGE_SIZE)
    val timestamp = System.currentTimeMillis()
    private var fileName = "no fileName"
    var classPath = ""
    private var lineNumber = 0
    private var methodName: String? = null
    private var className: String? = null
    val tag: String

    init {
        try {
            // Index stackLevel + 6 selects a line of the freshly captured trace; a larger
            // stackLevel reaches further up the call chain.
            val line = if (stacktrace == null) {
                val stacktrace = Log.getStackTraceString(Throwable())
                stacktrace.split(System.getProperty("line.separator"))[stackLevel + 6]
            } else {
                // A supplied trace uses the smaller offset of 2 plus stackLevel.
                stacktrace.split(System.getProperty("line.separator"))[stackLevel + 2]
            }
            // Takes the text from the last "(" onward; "\tat a.b.C.run(C.kt:12)" gives
            // "(C.kt:12)".
            fileName = line.substring(line.lastIndexOf("(", line.length - 1))
            if (line.contains(":"))
                // Reads the digits between the last ":" and the closing ")", so "(C.kt:12)" gives
                // 12.
                lineNumber = line.substring(line.lastIndexOf(":") + 1, line.length - 1).toInt()
            val classAndMethod = line.replace(fileName,"")
            // With a "$", the text splits at the first "$": "a.b.C$inner.run" gives methodName
            // "inner.run". Without one, it splits at the last ".", giving "run".
            if(classAndMethod.contains("$")) {
                classPath = classAndMethod.substring(3, classAndMethod.indexOf("$"))
                methodName = classAndMethod.substring(classAndMethod.indexOf("$") + 1, classAndMethod.length)
            } else {
                classPath = classAndMethod.substring(3, classAndMethod.lastIndexOf("."))
                methodName = classAndMethod.substring(classAndMethod.lastIndexOf(".") + 1, classAndMethod.length)
            }
            if (fileName.contains("."))
                // Reads the text between "(" and the first ".", so "(C.kt:12)" gives "C".
                className = fileName.substring(1, fileName.indexOf("."))
        } catch (e: Exception) {
            // Any failure, including a short trace or an index out of range, leaves the defaults
            // set so far and reports the failure through TTLog.
            TTLog.e(ServerLogService.TAG, "Log could not be created for stacktrace: $stacktrace")
        }
        // The tag is the parsed file text, or "no fileName" if parsing failed before that step.
        tag = fileName
    }

    fun toServerMessage(): ServerMessageRequest.Message {
        return ServerMessageRequest.Message(
            timestamp / 1000.0,
            serverLevel.level,
            className,
            methodName,
            lineNumber,
            logMessage
        )
    }

    companion object {
        const val MAX_MESSAGE_SIZE = 1024
    }
}
