/*
 * Keeps a view callback and hands the download steps to coroutine helpers, passing itself so they
 * can reach its repository, error reporter and view. onViewSetUp must run before any path that
 * touches the view. deleteDownloadWorker clears the stored preference keyed by the subject's raw
 * file id in viewModelScope, so the job is cancelled when the ViewModel is cleared.
 */
package com.telnonix.myanmartextbook.feature.download

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.catalog.TextbookStore
import app.crashlytics.ErrorReporter
import app.download.coroutine.DownloadFailCoroutine
import app.download.coroutine.DownloadView
import app.download.coroutine.InitCoroutine
import app.model.Subject
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltViewModel
class DownloadViewModel @Inject constructor(
    val repository: TextbookStore,
    val crashlytics: ErrorReporter
) : ViewModel() {

    /**
     * Late-initialised by onViewSetUp; any access before that throws
     * UninitializedPropertyAccessException, including inside the catch below.
     */
    lateinit var view: DownloadView

    fun onViewSetUp(viewCallback: DownloadView) {
        view = viewCallback
    }

    fun deleteDownloadWorker(subject: Subject) {
        viewModelScope.launch {
            try {
                repository.clearPreference(subject.rawFileId)
            } catch (e: Throwable) {
                // On failure the error is logged, its message (possibly null) is shown on the main
                // thread, and only then is it reported.
                Timber.e(e)
                withContext(Dispatchers.Main) {
                    view.showMessage(e.message)
                }
                crashlytics.recordException(e)
            }
        }
    }

    /** Shows the subject's running download, or starts one (InitCoroutine). */
    suspend fun download(subject: Subject) = InitCoroutine(this, subject).run()

    /** Stores the id of the subject's download worker and shows its progress. */
    suspend fun setDownloadWorkerId(id: String, subject: Subject) =
        app.download.coroutine.setDownloadWorkerId(this, subject, id)

    /** Clears the failed download and opens what is on disk (DownloadFailCoroutine). */
    suspend fun downloadFailed(subject: Subject) = DownloadFailCoroutine(this, subject).run()
}
