/*
 * Writes the stack trace of an uncaught exception to crash.log, in a crash-report folder under
 * app-private files. It then passes the exception on to the current default handler. A failed
 * write is printed and swallowed, so the exception is still passed on.
 */
package com.ef.evc2015.utils

import android.content.Context
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.io.StringWriter
import java.io.Writer

private const val crashReportDir = "crash-report"

class CrashReportHandler(private val context: Context) : Thread.UncaughtExceptionHandler {

    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    private fun getReportDirPath(): String {
        val dir = File(context.filesDir, crashReportDir)
        if (!dir.exists()) {
            // Creates only the last folder level, directly under filesDir.
            dir.mkdir()
        }

        return dir.absolutePath
    }

    private fun getStackTraceString(e: Throwable): String {
        val writer: Writer = StringWriter()
        val printWriter = PrintWriter(writer)
        // Prints the full trace, including any causes, into the string buffer.
        e.printStackTrace(printWriter)
        val str = writer.toString()
        printWriter.close()
        return str
    }

    private fun saveCrashLog(throwable: Throwable?) {
        writeToFile("crash.log", getStackTraceString(throwable!!))
    }

    private fun writeToFile(filename: String, crashLog: String) {
        val reportDir = File(getReportDirPath())

        try {
            // FileWriter opens without append, so each crash overwrites the file and only the
            // latest trace is kept.
            val bw = BufferedWriter(FileWriter(File(reportDir, filename)))
            bw.write(crashLog)
            bw.flush()
            bw.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun uncaughtException(thread: Thread?, throwable: Throwable?) {
        // The log is written before forwarding, so it exists even if the next handler ends the
        // process.
        saveCrashLog(throwable)
        // The handler is read at the time of the crash, not when this object was created.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        previousHandler?.uncaughtException(thread, throwable)
    }
}
