package l

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class LibraryTest {

    @Test
    fun versionsPackTheirThreeComponentsAndCompareByThem() {
        assertEquals(66591, c.j.f)
        assertEquals("1.4.31", c.j.toString())
        assertTrue(c(1, 4, 31) < c(1, 5, 0))
        assertTrue(c(2, 0, 0) > c(1, 255, 255))
        assertEquals(c(1, 4, 31), c.j)
        assertThrows(IllegalArgumentException::class.java) { c(1, 256, 0) }
    }

    @Test
    fun aResultHoldsASuccessValueOrAFailure() {
        val success = g_2<Int>(5)
        assertFalse(success.c)
        assertNull(success.b())
        assertEquals("Success(5)", success.toString())
        val error = IllegalStateException("broken")
        val failure = g_2<Int>(g_2.b(error))
        assertTrue(failure.c)
        assertEquals(error, failure.b())
        assertEquals("Failure($error)", failure.toString())
    }

    @Test
    fun aLazyValueIsComputedOnceAndRetriedAfterItsInitializerThrows() {
        var calls = 0
        val lazy = h_2({
            calls++
            if (calls == 1) throw IllegalStateException("first try")
            "value"
        })
        assertEquals("Lazy value not initialized yet.", lazy.toString())
        assertThrows(IllegalStateException::class.java) { lazy.value }
        assertEquals("value", lazy.value)
        assertEquals("value", lazy.value)
        assertEquals(2, calls)
        assertEquals("value", lazy.toString())
    }
}
