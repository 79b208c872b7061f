package app.catalog;

import app.crashlytics.ErrorReporter;

import java.io.File;

import kotlinx.coroutines.flow.Flow;

/**
 * Downloader holding the content service and an error reporter; DownloadFileCoroutine holds the
 * download steps.
 */
public final class DownloadCoordinator implements Downloader {
  public final ContentService dataService;
  public final ErrorReporter crashlyticBridge;

  public DownloadCoordinator(ContentService dataService, ErrorReporter crashlyticBridge) {
    this.dataService = dataService;
    this.crashlyticBridge = crashlyticBridge;
  }

  @Override
  public Flow<Float> downloadFile(String url, File destination) {
    return new DownloadFileCoroutine(this, url, destination).download();
  }
}
