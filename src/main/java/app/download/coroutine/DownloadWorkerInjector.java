/*
 * Assisted factory that lets Hilt's worker factory build DownloadWorker instances with their
 * assisted arguments.
 */
package app.download.coroutine;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

import com.telnonix.myanmartextbook.feature.download.DownloadWorker;

@AssistedFactory
public interface DownloadWorkerInjector extends WorkerAssistedFactory<DownloadWorker> {
}
