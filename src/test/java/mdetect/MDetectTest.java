package mdetect;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class MDetectTest {
  private final MDetect detect = MDetect.INSTANCE;

  @After
  public void reset() {
    MDetect.state = 0;
  }

  @Test
  public void getTextConvertsOnlyWhenTheFontIsNotUnicode() {
    String kyay = "\u1000\u103C\u1031"; // ka, medial ra, vowel sign e
    MDetect.state = MDetect.UNICODE;
    assertEquals(kyay, detect.getText(kyay));
    MDetect.state = MDetect.ZAWGYI;
    assertEquals("\u1031\u103B\u1000", detect.getText(kyay));
  }

  @Test
  public void vowelSignEAndMedialRaMoveBeforeTheirConsonant() {
    // "myanmar": ma, medial ra, na, asat, ma, aa
    assertEquals("\u103B\u1019\u1014\u1039\u1019\u102C", detect.toZawgyi("\u1019\u103C\u1014\u103A\u1019\u102C"));
    // "kyaung": ka, medial ya, vowel e, aa, nga, asat
    assertEquals("\u1031\u1000\u103A\u102C\u1004\u1039", detect.toZawgyi("\u1000\u103B\u1031\u102C\u1004\u103A"));
  }

  @Test
  public void mediansAsatAndGreatSaTakeTheirZawgyiCodePoints() {
    assertEquals("\u1000\u103A", detect.toZawgyi("\u1000\u103B"));
    assertEquals("\u1000\u103C", detect.toZawgyi("\u1000\u103D"));
    assertEquals("\u1019\u103D", detect.toZawgyi("\u1019\u103E"));
    assertEquals("\u1000\u1039", detect.toZawgyi("\u1000\u103A"));
    assertEquals("\u1086", detect.toZawgyi("\u103F"));
    // The dot below follows the asat in Zawgyi.
    assertEquals("\u1004\u1039\u1037", detect.toZawgyi("\u1004\u1037\u103A"));
  }

  @Test
  public void stackedConsonantsAndKinziTakeTheirZawgyiForms() {
    assertEquals("\u1000\u1060", detect.toZawgyi("\u1000\u1039\u1000"));
    assertEquals("\u101E\u1010\u1071\u1019", detect.toZawgyi("\u101E\u1010\u1039\u1010\u1019"));
    // Kinzi (nga, asat, virama) before kha comes after it.
    assertEquals("\u101E\u1001\u1064\u102C", detect.toZawgyi("\u101E\u1004\u103A\u1039\u1001\u102C"));
  }

  @Test
  public void textWithoutMyanmarLettersIsUnchanged() {
    MDetect.state = MDetect.ZAWGYI;
    assertEquals("Grade 10 (Science)", detect.getText("Grade 10 (Science)"));
  }
}
