package app.catalog;

import app.crashlytics.ErrorReporter;

/**
 * Downloader holding the content service and an error reporter; it defines no download steps
 * itself.
 */
public final class DownloadCoordinator implements Downloader {
  public final ContentService dataService;
  public final ErrorReporter crashlyticBridge;

  public DownloadCoordinator(ContentService dataService, ErrorReporter crashlyticBridge) {
    this.dataService = dataService;
    this.crashlyticBridge = crashlyticBridge;
  }
}
