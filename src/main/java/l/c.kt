package l

class c(val g: Int, val h: Int, val i: Int) : Comparable<c> {
    /**
     * Each component must fit in 8 bits so the packed value keeps version order.
     */
    init {
        require(g in 0..255 && h in 0..255 && i in 0..255) {
            "Version components are out of range: $g.$h.$i"
        }
    }

    // all three components packed into a single comparable number
    val f = (g shl 16) + (h shl 8) + i

    /**
     * f stays within 0..16777215, so subtraction cannot overflow. For example, 1.4.31 packs to
     * 65536 + 1024 + 31 = 66591.
     */
    override fun compareTo(other: c): Int = f - other.f

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherVersion = (other as? c) ?: return false
        return f == otherVersion.f
    }

    override fun hashCode(): Int = f

    companion object a {
        @JvmField
        val j = c(1, 4, 31)
    }

    override fun toString(): String = "$g.$h.$i"
}
