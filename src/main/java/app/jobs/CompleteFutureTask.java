/*
 * Bridges a Guava ListenableFuture to a kotlinx CancellableContinuation. run() reads the future's
 * outcome with get() and hands it to the continuation as a plain value, a cancellation or a Result
 * failure. The constructor only stores the three fields, and run() casts them to their real types.
 * Kinds 0 and 1 take the same steps.
 */
package app.jobs;

import com.google.common.util.concurrent.ListenableFuture;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuation;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

// Resumes the continuation with the future's result, its cancellation or its failure.
public final class CompleteFutureTask implements Runnable {
    /**
     * Selects the branch in run(). Only 0 and 1 are handled; any other value reaches throw null,
     * which raises a NullPointerException.
     */
    public final int kind;
    public final Object completer;
    public final Object future;

    @Override
    public final void run() {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            Continuation continuation = (CancellableContinuation) completer;
            Future<?> source = (ListenableFuture) future;
            try {
                // get() blocks until the future is done. A successful value goes straight to
                // resumeWith, which Kotlin treats as a successful Result.
                continuation.resumeWith(source.get());
                return;
            } catch (Throwable error) {
                // get() wraps a task failure in an ExecutionException, so its cause is the real
                // error: an inner IOException becomes createFailure(IOException). A cancellation
                // has no cause, so the exception itself is used.
                Throwable cause = error.getCause();
                if (cause == null) {
                    cause = error;
                }
                // Cancellation cancels completer; every other failure resumes it as a Result
                // failure (ResultKt.createFailure).
                if (error instanceof CancellationException) {
                    ((CancellableContinuation) completer).cancel(cause);
                    return;
                }
                continuation.resumeWith(ResultKt.createFailure(cause));
                return;
            }
        }
        Continuation continuation = (CancellableContinuation) completer;
        Future<?> source = (ListenableFuture) future;
        try {
            continuation.resumeWith(source.get());
        } catch (Throwable error) {
            Throwable cause = error.getCause();
            if (cause == null) {
                cause = error;
            }
            if (error instanceof CancellationException) {
                ((CancellableContinuation) completer).cancel(cause);
            } else {
                continuation.resumeWith(ResultKt.createFailure(cause));
            }
        }
    }

    public CompleteFutureTask(int kind, Object completer, Object future) {
        this.kind = kind;
        this.completer = completer;
        this.future = future;
    }
}
