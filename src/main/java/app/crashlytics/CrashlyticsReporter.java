/*
 * Sends unexpected throwables to the app logger and to Firebase Crashlytics, dropping common
 * network failures and cancellations before either step.
 */
package app.crashlytics;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.logging.Logger;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.CancellationException;

public final class CrashlyticsReporter implements ErrorReporter {
  @Override
  public void recordException(Throwable t) {
    // Network failures and cancellations are expected and not reported
    if (t instanceof UnknownHostException || t instanceof SocketTimeoutException
        || t instanceof ConnectException || t instanceof CancellationException) {
      return;
    }
    // Logged locally before the Firebase lookup, so the log entry is written even if that lookup
    // throws.
    Logger.logThrowable(t);
    FirebaseApp app = FirebaseApp.getInstance();
    // Fetches the Crashlytics component from the default FirebaseApp; if it is absent, this ends
    // in a NullPointerException instead of a silent skip.
    FirebaseCrashlytics crashlytics = app.get(FirebaseCrashlytics.class);
    if (crashlytics == null) {
      throw new NullPointerException("FirebaseCrashlytics component is not present.");
    }
    crashlytics.recordException(t);
  }
}
