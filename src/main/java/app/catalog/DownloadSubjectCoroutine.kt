package app.catalog

import app.logging.Logger
import app.model.LoadState
import app.model.Subject
import com.telnonix.myanmartextbook.model.Content
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.withContext

internal class DownloadSubjectCoroutine(
  private val repository: TextbookRepository,
  private val subject: Subject
) {

  /** The progress of the download: runs this coroutine in a channel flow. */
  fun flow(): Flow<LoadState<Unit>> = channelFlow { invoke(this) }

  suspend operator fun invoke(scope: ProducerScope<LoadState<Unit>>) {
    withContext(Dispatchers.IO) {
      val missingContents = repository.getMissingContents(subject)

      val directory = repository.getSubjectDirectory(subject)

      var percent = 0
      var current = 0
      val total = missingContents.size

      // Files download one at a time, because collect suspends until each file's flow ends.
      missingContents.forEach { content ->
        val file = File(directory, "${content.id}.pdf")

        repository.downloader.downloadFile(content.link, file)
          .collect(DownloadProgressCollector(content))

        current += 1
        // This counts files, not bytes: 1 of 3 gives 33, and 3 of 3 gives 100. An empty list skips
        // the loop, so total is never zero here.
        percent = (current * 100) / total

        // trySend does not suspend; it fails and drops the update if the channel cannot take it.
        scope.trySend(LoadState.Progressing(percent.toFloat(), null)).isSuccess
      }
    }

    // Only finish the channel if the consumer has not closed it already
    if (!scope.channel.isClosedForSend) {
      scope.trySend(LoadState.Completed(Unit)).isSuccess
      scope.channel.close()
    }

  }

  private class DownloadProgressCollector(
    private val content: Content
  ) : FlowCollector<Float> {

    /**
     * Per-file progress is only logged and never reaches scope.
     */
    override suspend fun emit(value: Float) {
      Logger.log("${content.name} $value")
    }
  }

}
