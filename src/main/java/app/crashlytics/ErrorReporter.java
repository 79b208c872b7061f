package app.crashlytics;

/**
 * Reports a throwable; CrashlyticsReporter is the app's implementation.
 */
public interface ErrorReporter {
  void recordException(Throwable t);
}
