/*
 * Picks the reader title for a missing file from whether preferences hold a worker id under the
 * subject's raw file id; errors go to the title and crash reporting.
 */
package app.reader.coroutine

import com.telnonix.myanmartextbook.feature.reader.ReaderViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun onFileNotFound(viewModel: ReaderViewModel) {
  try {
    val subject = viewModel.subject
    val id =
      viewModel.dataRepository
        .getPreferences()
        .getString(subject.rawFileId.toString(), null)
    // A stored worker id means a download for this subject has been started
    withContext(Dispatchers.Main) {
      // A null or empty id gives the can't-download title; any other stored value shows the
      // in-progress title.
      viewModel.view
        .showTitle(if (id.isNullOrEmpty()) "Can't Download this chapter." else "Downloading in progress . . .")
    }
  } catch (throwable: Throwable) {
    withContext(Dispatchers.Main) {
      viewModel.view.showTitle(throwable.message)
    }
    viewModel.crashlyticBridge.recordException(throwable)
  }
}
