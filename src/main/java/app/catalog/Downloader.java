package app.catalog;

import java.io.File;

import kotlinx.coroutines.flow.Flow;

/**
 * File downloader: writes the file at a URL to a destination, emitting its progress.
 */
public interface Downloader {
  Flow<Float> downloadFile(String url, File destination);
}
