package l

import java.io.Serializable

/**
 * A success stores its value directly in f, while a failure stores it wrapped in b. Any f that is
 * not a b, including null, counts as success.
 */
@Suppress("NON_PUBLIC_PRIMARY_CONSTRUCTOR_OF_INLINE_CLASS")
inline class g_2<out T> @PublishedApi internal constructor(
    @PublishedApi
    internal val f: Any?
) : Serializable {

    class b(
        exception: Throwable
    ) : Serializable {
        @JvmField
        val f: Throwable = exception

        /**
         * Two failures are equal when their held exceptions are equal.
         */
        override fun equals(other: Any?): Boolean = other is b && f == other.f
        override fun hashCode(): Int = f.hashCode()
        override fun toString(): String = "Failure($f)"
    }

    /**
     * Returns `true` if this instance holds a failure.
     */
    val c: Boolean get() = f is b

    /**
     * Returns the held exception if this instance holds a failure, or `null` otherwise.
     */
    @Suppress("UNCHECKED_CAST")
    fun b(): Throwable? =
        when (f) {
            is b -> f.f
            else -> null
        }

    /**
     * Returns a string `Success(v)` where `v` is a string representation of the held value,
     * or a string `Failure(x)` for a failure where `x` is a string representation of the exception.
     */
    override fun toString(): String =
        when (f) {
            is b -> f.toString() // "Failure(<exception>)"
            else -> "Success($f)"
        }

    companion object a
}
