package l

import java.io.Serializable

class h_2<T>(initializer: () -> T, lock: Any? = null) : d<T>, Serializable {
    var f: (() -> T)? = initializer

    @Volatile
    var g: Any? = j_2.a

    // monitor guarding initialization: the given lock, or this instance when none is given
    val h: Any = lock ?: this

    override val value: T
        get() {
            // Fast path: once initialized, the volatile read avoids locking.
            val current = g
            if (current !== j_2.a) {
                @Suppress("UNCHECKED_CAST")
                return current as T
            }

            return synchronized(h) {
                // Check again under the lock, because another thread may have initialized
                // meanwhile.
                val latest = g
                if (latest !== j_2.a) {
                    @Suppress("UNCHECKED_CAST") (latest as T)
                } else {
                    // If the initializer throws, g stays unset and the next access retries.
                    val created = f!!()
                    g = created
                    // Drop the initializer only after g is set, so what it captured can be
                    // collected.
                    f = null
                    created
                }
            }
        }

    override fun toString(): String =
        if (g !== j_2.a) value.toString() else "Lazy value not initialized yet."
}
