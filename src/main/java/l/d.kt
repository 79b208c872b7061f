package l

/** A value computed on first access; h_2 implements it. */
interface d<out T> {
    val value: T
}
