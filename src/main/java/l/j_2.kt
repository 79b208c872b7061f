package l

/** Marks a lazy value that has not been computed yet. */
object j_2 {
    val a = Any()
}
