/*
 * Deletes the current subject's folder through the repository, then hides progress on the main
 * thread; any failure shows its message as the title and is reported.
 */
package app.reader.coroutine

import app.catalog.TextbookRepository
import com.telnonix.myanmartextbook.feature.reader.ReaderViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun onClickDelete(viewModel: ReaderViewModel) {
  try {
    (viewModel.dataRepository as TextbookRepository)
            .deleteSubjectFolder(
              viewModel.subject
            )
    withContext(Dispatchers.Main) { viewModel.view.hideProgress() }
  } catch (throwable: Throwable) {
    withContext(Dispatchers.Main) {
      viewModel.view.showTitle(throwable.message)
    }
    viewModel.crashlyticBridge.recordException(throwable)
  }
}
