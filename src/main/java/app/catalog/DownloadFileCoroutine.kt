/*
 * Copies the response body for one URL into a destination file on the IO dispatcher and reports
 * the outcome as a channel flow. The body is read in 4 KiB chunks until end of stream. On success
 * the flow emits a single 1f and then closes. On any throwable, an error naming the URL is
 * recorded and logged, the file is deleted, and the flow closes with that cause.
 */
package app.catalog

import app.logging.Logger
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.withContext

internal class DownloadFileCoroutine(
  private val downloader: DownloadCoordinator,
  private val url: String,
  private val destination: File
) {


  fun download(): Flow<Float> {
    return channelFlow {
      withContext(Dispatchers.IO) {
        try {

          // The non-null assertion turns a missing body into a throw, which the catch block
          // handles like any other failure.
          downloader.dataService.downloadFile(url).body()!!.byteStream().buffered(bufferSize = DEFAULT_BUFFER_SIZE)
            .use { input ->

              destination.parentFile?.mkdirs()

              destination.createNewFile()
              FileOutputStream(destination).use { output ->

                val buffer = ByteArray(4 * 1024)

                while (true) {
                  val byteCount = input.read(buffer)
                  if (byteCount < 0) break
                  output.write(buffer, 0, byteCount)
                }
                output.flush()
              }

            }

          if (!channel.isClosedForSend) {
            trySend(1f).isSuccess
          }
          channel.close()

        } catch (throwable: Throwable) {
          downloader.crashlyticBridge.recordException(Throwable("Error Link $url"))
          Logger.log("Error Link $url")
          // A partial file is removed, and the channel closes with the cause, so collectors see the
          // exception rather than a normal end.
          destination.delete()
          channel.close(throwable)
        }
      }
    }
  }
}
