package mdetect

/**
 * Stand-in for the MDetect font-detection library, which no package registry serves. It holds
 * what the app measured about the device font (App.onCreate records it once) and converts
 * Unicode Myanmar text to the Zawgyi encoding when the font does not render Unicode. The rules
 * are written from the Unicode and Zawgyi code charts: kinzi, the common stacked consonants,
 * the medials and the asat take their Zawgyi code points, and the vowel sign E and medial RA
 * move before their consonant, as Zawgyi stores them.
 */
object MDetect {
    /** The font stacks a consonant pair as Unicode text needs. */
    const val UNICODE = 1

    /** The font does not render Unicode Myanmar: text is shown in Zawgyi. */
    const val ZAWGYI = 2

    /** 0 until the app records UNICODE or ZAWGYI. */
    @JvmField
    var state = 0

    fun isUnicode(): Boolean = state != ZAWGYI

    /** The text as this font shows it: unchanged on a Unicode font, converted to Zawgyi otherwise. */
    fun getText(text: String): String = if (isUnicode()) text else toZawgyi(text)

    /** Unicode consonants and the Zawgyi code points of their stacked (subjoined) forms. */
    private val stacked = mapOf(
        '\u1000' to '\u1060', '\u1001' to '\u1061', '\u1002' to '\u1062', '\u1003' to '\u1063',
        '\u1005' to '\u1065', '\u1006' to '\u1066', '\u1007' to '\u1068', '\u1008' to '\u1069',
        '\u100B' to '\u106C', '\u100C' to '\u106D', '\u100F' to '\u1070', '\u1010' to '\u1071',
        '\u1011' to '\u1073', '\u1012' to '\u1075', '\u1013' to '\u1076', '\u1014' to '\u1077',
        '\u1015' to '\u1078', '\u1016' to '\u1079', '\u1017' to '\u107A', '\u1018' to '\u107B',
        '\u1019' to '\u107C', '\u101C' to '\u1085'
    )

    /** Asat, the medials YA, RA, WA, HA and the great SA, Unicode to Zawgyi. */
    private val signs = mapOf(
        '\u103A' to '\u1039', '\u103B' to '\u103A', '\u103C' to '\u103B', '\u103D' to '\u103C',
        '\u103E' to '\u103D', '\u103F' to '\u1086'
    )

    private val kinzi = Regex("\u1004\u103A\u1039([\u1000-\u1021])")
    private val virama = Regex("\u1039([\u1000-\u1021])")

    /** After the code points are mapped: consonant, kinzi, stack, YA, RA, WA/HA, vowel sign E. */
    private val syllable = Regex(
        "([\u1000-\u1021\u1086])(\u1064?)([\u1060-\u1063\u1065-\u1069\u106C\u106D\u1070-\u107C\u1085]?)" +
            "(\u103A?)(\u103B?)([\u103C\u103D]*)(\u1031?)"
    )

    fun toZawgyi(text: String): String {
        // Kinzi precedes its consonant in Unicode and follows it in Zawgyi.
        var s = kinzi.replace(text) { it.groupValues[1] + "\u1064" }
        s = virama.replace(s) { m -> stacked[m.groupValues[1][0]]?.toString() ?: m.value }
        s = String(CharArray(s.length) { signs[s[it]] ?: s[it] })
        // Zawgyi stores the vowel sign E, then medial RA, before the consonant they are drawn around.
        s = syllable.replace(s) { m ->
            val g = m.groupValues
            g[7] + g[5] + g[1] + g[2] + g[3] + g[4] + g[6]
        }
        // Unicode puts the dot below before the asat; Zawgyi puts it after.
        return s.replace("\u1037\u1039", "\u1039\u1037")
    }
}
