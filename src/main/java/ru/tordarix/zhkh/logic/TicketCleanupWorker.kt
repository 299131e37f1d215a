/*
 * Deletes each file ending in ".zip" directly inside the app's private "tickets" folder, leaving
 * other files and subfolders.
 */
package ru.tordarix.zhkh.logic

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.io.File

class TicketCleanupWorker(ctx: Context, params: WorkerParameters) : Worker(ctx, params) {
    override fun doWork(): Result {
        return try {
            val ticketFolder = File(applicationContext.filesDir, "tickets")
            if (ticketFolder.exists()) {
                // When listFiles returns null nothing is deleted; a false result from delete is
                // ignored and the job still succeeds.
                ticketFolder.listFiles()?.forEach {
                    val fileName = it.name
                    if (fileName.isNotEmpty() && fileName.endsWith(".zip"))
                        it.delete()
                }
            }
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }
}
