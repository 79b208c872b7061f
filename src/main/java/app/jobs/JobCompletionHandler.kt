package app.jobs

import java.util.concurrent.CancellationException

/** Passes a Job's end to its JobFuture: a cancelled job cancels it, a failed job fails it. */
internal class JobCompletionHandler(private val future: JobFuture<*>) : (Throwable?) -> Unit {
  override fun invoke(cause: Throwable?) {
    when (cause) {
      null -> {}
      is CancellationException -> future.cancel(true)
      else -> future.underlying.setException(cause)
    }
  }
}
