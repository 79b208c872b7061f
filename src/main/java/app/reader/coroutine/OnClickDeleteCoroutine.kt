package app.reader.coroutine

import app.catalog.TextbookRepository
import app.crashlytics.CrashlyticsReporter
import com.telnonix.myanmartextbook.feature.reader.ReaderViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun onClickDelete(viewModel: ReaderViewModel) {
  try {
    (viewModel.getDataRepository() as TextbookRepository)
            .deleteSubjectFolder(
              contentSubject = viewModel.subject
            )
    // Progress is hidden only after a successful delete. On failure, the title shows the error
    // message instead.
    withContext(Dispatchers.Main) { ReaderViewModel.getView(viewModel).hideProgress() }
  } catch (throwable: Throwable) {
    // The throwable's message may be null.
    withContext(Dispatchers.Main) {
      ReaderViewModel.getView(viewModel).showTitle(throwable.message)
    }
    (viewModel.getCrashlyticBridge() as CrashlyticsReporter).recordException(throwable)
  }
}
