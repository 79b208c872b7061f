/*
 * Stores a download worker id under the subject's raw file id in preferences, then shows content
 * on the main thread; any failure is logged, shown as a message and reported.
 */
package app.download.coroutine

import app.logging.Logger
import app.model.Subject
import com.telnonix.myanmartextbook.feature.download.DownloadViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun setDownloadWorkerId(viewModel: DownloadViewModel, subject: Subject, id: String) {
  try {
    // apply() writes to disk in the background, so the view update does not wait for it.
    viewModel.repository.getPreferences()
      .edit()
      .putString(subject.rawFileId.toString(), id)
      .apply()
    withContext(Dispatchers.Main) {
      viewModel.view.showContent(id, subject)
    }
  } catch (ex: Throwable) {
    Logger.logThrowable(ex)
    withContext(Dispatchers.Main) {
      viewModel.view.showMessage(ex.message)
    }
    viewModel.crashlytics.recordException(ex)
  }
}
