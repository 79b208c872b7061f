/*
 * Runs one subject's download as foreground WorkManager work. It rebuilds a Subject from input
 * data, collects the repository's download flow, and turns each progress state into progress data
 * under worker_progress and worker_progress_name plus a refreshed notification. Completion clears
 * the subject's stored preference, and an Error state is thrown. Any throwable ends the work as
 * failed after it is reported. createForegroundInfo is rebuilt for every update and carries a
 * cancel action bound to this work's id.
 */
package com.telnonix.myanmartextbook.feature.download

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.catalog.TextbookStore
import app.crashlytics.ErrorReporter
import app.model.LoadState
import app.model.Subject
import com.telnonix.myanmartextbook.R
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import timber.log.Timber

class DownloadWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted workerParams: WorkerParameters,
    crashlyticBridge: ErrorReporter,
    dataRepository: TextbookStore
) : CoroutineWorker(context, workerParams) {
    private val crashlytics = crashlyticBridge
    private val repository = dataRepository

    /**
     * A missing or non-String title becomes an empty string.
     */
    private val title by lazy {
        inputData.keyValueMap["title"] as? String ?: ""
    }
    /**
     * Missing integer keys read as 0, so a Subject can be built even from empty input data.
     */
    private val rawFileId by lazy {
        inputData.getInt("raw_file_id", 0)
    }
    private val grade by lazy {
        inputData.getInt("grade", 0)
    }
    private val coverResId by lazy {
        inputData.getInt("cover_res_id", 0)
    }


    override suspend fun doWork(): Result {
        return try {
            // Promotes the work to foreground before any download starts, so the notification is
            // up from the first step.
            setForeground(createForegroundInfo("Downloading . . ."))
            val map = HashMap<String, Any>()
            // Observers get a 0 progress and a preparing label before the flow emits anything.
            map["worker_progress"] = 0.0f
            map["worker_progress_name"] = "Preparing to Download"
            setProgress(Data.Builder().putAll(map).build())
            val subject = Subject(
                title,
                rawFileId,
                grade,
                coverResId
            )
            // collect suspends until the flow ends, so success is returned only after the whole
            // download finishes without a thrown error.
            repository.downloadSubject(
                subject
            ).collect {
                when (it) {
                    is LoadState.Progressing -> {
                        val tempMap = mutableMapOf<String, Any?>()
                        tempMap["worker_progress"] = it.progress
                        tempMap["worker_progress_name"] = it.processName
                        setProgress(Data.Builder().putAll(tempMap).build())
                        // The progress value is put into the text as is, e.g. 42 gives
                        // "Downloading 42 %".
                        setForeground(createForegroundInfo("Downloading ${it.progress} %"))
                    }
                    is LoadState.Completed -> {
                        // Clears the same preference entry that
                        // DownloadViewModel.deleteDownloadWorker clears.
                        repository.clearPreference(
                            subject.rawFileId
                        )
                        Timber.w("Worker Success in downloading transaction data")
                    }
                    is LoadState.Error -> {
                        Timber.e("Worker fail ${it.error}}")
                        // Fails the work through the outer catch
                        throw it.error!!
                    }
                    else -> {}
                }
            }
            Result.success()
        } catch (throwable: Throwable) {
            // Covers failures from setForeground, the flow and the rethrown Error state; a null
            // error reaches here as a NullPointerException. WorkManager does not retry a failure
            // result.
            crashlytics.recordException(throwable)
            Result.failure()
        }
    }


    /**
     * Called on every progress update, so the channel setup and the notification are rebuilt each
     * time.
     */
    private fun createForegroundInfo(contentText: String): ForegroundInfo {
        val appName = applicationContext.getString(R.string.app_name)
        val cancel = applicationContext.getString(R.string.cancel)
        val channelID = "Myanmar TextBook"
        // The cancel intent targets this worker's own work id, so the action cancels only this
        // download.
        val cancelWorkPendingIntent = WorkManager.getInstance(applicationContext)
            .createCancelPendingIntent(id)

        val importance = NotificationManager.IMPORTANCE_LOW

        // Notification channels exist only from Android 8.0; on older versions NotificationCompat
        // ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.app_name)
            val descriptionText = "Notification From Myanmar TextBook"
            val mChannel = NotificationChannel(channelID, name, importance)
            mChannel.description = descriptionText
            mChannel.enableLights(true)
            mChannel.enableVibration(true)
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            val notificationManager: NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }

        val notification = NotificationCompat.Builder(applicationContext, channelID)
            .setContentTitle(appName)
            .setTicker(appName)
            //set the text of the notification
            .setContentText(contentText)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setOngoing(true)
            // Add the cancel action to the notification which can
            // be used to cancel the worker
            .addAction(
                android.R.drawable.ic_delete, cancel,
                cancelWorkPendingIntent
            )
            .build()
        //create foreground information
        return ForegroundInfo(
            2,//unique id required if you have multiple notifications
            notification
        )
    }

    companion object

}
