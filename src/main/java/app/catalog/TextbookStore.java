package app.catalog;

/**
 * Marker type for textbook storage; it declares no methods of its own.
 */
public interface TextbookStore {
}
