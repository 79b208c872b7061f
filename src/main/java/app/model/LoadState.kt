/*
 * Represents a load as progressing with a fraction, completed with a value, or failed with an
 * optional cause.
 */
package app.model

sealed class LoadState<out T> {

    data class Progressing<out T>(val progress: Float, val processName: String? = null) : LoadState<T>()
    data class Completed<out T>(val value: T) : LoadState<T>()
    data class Error<out T>(val error: Throwable? = null) : LoadState<T>()
}
