/*
 * Looks up a worker id stored under the subject's raw file id. A null or empty id hides progress
 * and starts DownloadSubjectCoroutine; otherwise the view shows content with that id. View calls
 * run on the main thread, and failures are reported, then shown.
 */
package app.download.coroutine

import androidx.lifecycle.viewModelScope
import app.model.Subject
import com.telnonix.myanmartextbook.feature.download.DownloadViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InitCoroutine(
  private val viewModel: DownloadViewModel,
  private val subject: Subject,
) {

  /**
   * Shows the stored content of the subject, or starts downloading the subject when none is stored.
   */
  suspend fun run() {
    try {
      val workerId = viewModel.repository.preferences.getString(subject.rawFileId.toString(), null)
      if (workerId.isNullOrEmpty()) {
        withContext(Dispatchers.Main) { viewModel.view.hideProgress() }
        // Launched rather than awaited, so run returns before the missing-content lookup finishes.
        viewModel.viewModelScope.launch { DownloadSubjectCoroutine(viewModel, subject).run() }
      } else {
        withContext(Dispatchers.Main) { viewModel.view.showContent(workerId, subject) }
      }
    } catch (e: Throwable) {
      viewModel.crashlytics.recordException(e)
      withContext(Dispatchers.Main) { viewModel.view.showMessage(e.message) }
    }
  }
}
