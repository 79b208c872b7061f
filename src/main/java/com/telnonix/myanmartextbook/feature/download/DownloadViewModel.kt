package com.telnonix.myanmartextbook.feature.download

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.catalog.TextbookStore
import app.crashlytics.ErrorReporter
import app.download.coroutine.DownloadView
import app.model.Subject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class DownloadViewModel(
    private val dataRepository: TextbookStore,
    private val crashlyticBridge: ErrorReporter
) : ViewModel() {

    /**
     * Must be set through onViewSetUp before any delete can fail, because the error path reads it.
     */
    private lateinit var view: DownloadView

    fun onViewSetUp(viewCallback: DownloadView) {
        view = viewCallback
    }

    fun deleteDownloadWorker(subject: Subject) {
        viewModelScope.launch {
            try {
                // Clears the stored entry keyed by this subject's raw file id.
                dataRepository.clearPreference(subject.rawFileId)
            } catch (e: Throwable) {
                Timber.e(e)
                // The user sees the message on the main thread, and the exception is also logged
                // and recorded.
                withContext(Dispatchers.Main) {
                    view.showMessage(e.message)
                }
                crashlyticBridge.recordException(e)
            }
        }
    }
}
