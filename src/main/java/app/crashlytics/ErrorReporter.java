package app.crashlytics;

/**
 * Marker type for error reporters; it declares no methods of its own.
 */
public interface ErrorReporter {
}
