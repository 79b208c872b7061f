package app.catalog;

/**
 * Marker type for file downloaders; it declares no methods of its own.
 */
public interface Downloader {
}
