/*
 * Clears the subject's stored preference entry after a failed download, then asks the repository
 * whether downloads are pending and, on the main thread, either restarts the subject download or
 * shows a message. Any error is logged, shown and reported.
 */
package app.download.coroutine

import app.logging.Logger
import app.model.Subject
import com.telnonix.myanmartextbook.feature.download.DownloadViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles a failed download and shows the result.
 */
class DownloadFailCoroutine(
  private val viewModel: DownloadViewModel,
  private val subject: Subject,
) {

  /**
   * Runs the coroutine.
   */
  suspend fun run() {
    try {
      viewModel.repository.clearPreference(subject.rawFileId)
      val hasPendingDownloads = viewModel.repository.hasPendingDownloads(subject)
      withContext(Dispatchers.Main) {
        if (hasPendingDownloads) {
          viewModel.view.downloadSubject(subject)
        } else {
          viewModel.view.showMessage("")
        }
      }
    } catch (throwable: Throwable) {
      Logger.logThrowable(throwable)
      withContext(Dispatchers.Main) { viewModel.view.showMessage(throwable.message) }
      // Reporting runs after the message switch returns, back on the caller's context.
      viewModel.crashlytics.recordException(throwable)
    }
  }
}
