/*
 * Appends formatted log lines to a temporary file and later moves that file to a named
 * destination. startFileLog must run first to create the file. Until then, and again after
 * saveFileLog, logFile is null and addMessage writes nothing. saveFileLog moves the file through
 * FileService to a public or private folder and then clears logFile, so the next session needs
 * another startFileLog.
 */
package com.beltavio.android.network.log

import android.annotation.SuppressLint
import com.beltavio.android.utils.io.FileService
import com.beltavio.android.utils.io.FolderLocations
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class LogIOWriter {
    /**
     * Holds the current session's file; while it is null, addMessage and saveFileLog skip their
     * file work.
     */
    private var logFile: File? = null

    enum class Storage {
        EXTERNAL,
        INTERNAL
    }

    fun addMessage(message: LogMessageInfo) {
        logFile?.let {
            // Append mode keeps earlier lines, and use closes the writer after each single line.
            val bw = BufferedWriter(FileWriter(it, true))
            bw.use {
                // Each line reads "<time> -> <LEVEL>/<tag>: <message>", for example "... ->
                // ERROR/(C.kt:12): boom".
                bw.append(
                    "${logDateFormat.format(Date(message.timestamp))} -> ${message.localLevel.name}/${message.tag}: ${message.logMessage}"
                )
                bw.newLine()
            }
        }
    }

    fun startFileLog() {
        val timestamp = System.currentTimeMillis()
        // The millisecond timestamp gives each session its own file name.
        logFile = File(FolderLocations.Private.Log.slog(), "tmp_slog_$timestamp.txt")
        logFile?.createNewFile()
    }

    fun saveFileLog(name: String, withTimestamp: Boolean = true, storage: Storage = Storage.EXTERNAL) {
        // For example, name "crash" becomes "crash_<millis>.txt" with the timestamp and
        // "crash.txt" without it.
        val timestamp = if (withTimestamp) "_" + System.currentTimeMillis() else ""
        val dest = when (storage) {
            Storage.EXTERNAL -> FolderLocations.Public.Log.SLog()
            Storage.INTERNAL -> FolderLocations.Private.Log.slog()
        }
        logFile?.let {
            FileService.getInstance().moveFile(
                it.absolutePath,
                dest.absolutePath,
                "$name$timestamp.txt"
            )
        }
        // Cleared even when no file existed, which ends the session.
        logFile = null
    }

    companion object {
        /**
         * Created lazily once and shared by every instance.
         */
        private val logDateFormat by lazy {
            @SuppressLint("SimpleDateFormat")
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
            format.timeZone = TimeZone.getTimeZone(TimeZone.getDefault().id)
            format
        }
    }
}
