/*
 * Declares an empty final class; it has no fields, methods or state.
 */
package app.util;

public final class ReservedHolder {
}
