package unnamed;

import e.a.h_2;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

// Resumes the continuation with the future's result, its cancellation or its failure.
public final class CompleteFutureTask implements Runnable {
    public final int kind;
    public final Object completer;
    public final Object future;

    /**
     * Kinds 0 and 1 take the same steps; any other kind throws before touching completer.
     */
    @Override
    public final void run() {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            l.p.d continuation = (h_2) completer;
            Future<?> source = (i.c.b.a.a.a) future;
            try {
                // get() blocks until the future finishes; its value resumes the continuation.
                continuation.b(source.get());
                return;
            } catch (Throwable error) {
                // A failure from get() may wrap the real error; unwrap it, or use the error itself
                // when it has no cause.
                Throwable cause = error.getCause();
                if (cause == null) {
                    cause = error;
                }
                // Cancellation goes to completer as it is; every other failure is first passed
                // through j.a.a.c.a.a.
                if (error instanceof CancellationException) {
                    ((h_2) completer).b(cause);
                    return;
                }
                continuation.b(j.a.a.c.a.a(cause));
                return;
            }
        }
        l.p.d continuation = (h_2) completer;
        Future<?> source = (i.c.b.a.a.a) future;
        try {
            continuation.b(source.get());
        } catch (Throwable error) {
            Throwable cause = error.getCause();
            if (cause == null) {
                cause = error;
            }
            if (error instanceof CancellationException) {
                ((h_2) completer).b(cause);
            } else {
                continuation.b(j.a.a.c.a.a(cause));
            }
        }
    }

    public CompleteFutureTask(int kind, Object completer, Object future) {
        this.kind = kind;
        this.completer = completer;
        this.future = future;
    }
}
