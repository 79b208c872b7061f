package app.download.coroutine

import app.logging.Logger
import app.model.Subject
import com.telnonix.myanmartextbook.feature.download.DownloadViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Looks up what is left to download for a subject and updates the view.
 */
class DownloadSubjectCoroutine(
  private val viewModel: DownloadViewModel,
  private val subject: Subject,
) {

  /**
   * Runs the coroutine.
   */
  suspend fun run() {
    // Every Throwable is caught here, so a failed lookup reaches the view as a message and is
    // never rethrown.
    try {
      Logger.log("Download Subject $subject")
      val toDownloadList = viewModel.repository.getMissingContents(subject)
      Logger.log("to Download List $toDownloadList")

      // An empty list calls downloadSubject; only missing contents reach showSubject.
      if (toDownloadList.isEmpty()) {
        withContext(Dispatchers.Main) { viewModel.view.downloadSubject(subject) }
      } else {
        withContext(Dispatchers.Main) { viewModel.view.showSubject(subject) }
      }

    } catch (throwable: Throwable) {
      Logger.logThrowable(throwable)
      withContext(Dispatchers.Main) { viewModel.view.showMessage(throwable.message) }
      // Recorded only after the message has been posted to the view.
      viewModel.crashlytics.recordException(throwable)
    }
  }
}
