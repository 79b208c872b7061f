package app.download.coroutine;

import androidx.hilt.work.WorkerAssistedFactory;

import com.telnonix.myanmartextbook.feature.download.DownloadWorker;

/**
 * Hilt assisted factory through which DownloadWorker instances are created for WorkManager.
 */
public interface DownloadWorkerInjector extends WorkerAssistedFactory<DownloadWorker> {
}
