/*
 * Robolectric tests of ContentLoader.loadContents, which parses a raw JSON chapter list into
 * Content items. The tests cover the bundled g6text_geo resource, a list fed through rawReads with
 * Zawgyi conversion on, and malformed input. The second test also checks that
 * TextbookRepository.getMissingContents reports only the entry that has a link. Each test sets
 * MDetect.state first, and reset clears it afterwards.
 */
package app.content.loader;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import app.catalog.TextbookRepository;
import app.model.Subject;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonEncodingException;
import com.telnonix.myanmartextbook.R;
import com.telnonix.myanmartextbook.model.Content;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

import mdetect.MDetect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentLoaderTest {

  @After
  public void reset() {
    // MDetect.state is static, so without this reset one test's setting would carry into the next.
    MDetect.state = 0;
  }

  /** The app's context, but every raw resource reads as the given text. */
  static Context rawReads(String json) {
    Context app = RuntimeEnvironment.getApplication();
    Resources base = app.getResources();
    // Each call returns a fresh stream over the same text, so any raw id, read any number of
    // times, yields this list.
    Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
      @Override
      public InputStream openRawResource(int id) {
        return new ByteArrayInputStream(json.getBytes(UTF_8));
      }
    };
    return new ContextWrapper(app) {
      @Override
      public Resources getResources() {
        return resources;
      }
    };
  }

  @Test
  public void aSubjectsChapterListParsesWithIdsFromTheLinks() {
    MDetect.state = MDetect.UNICODE;
    List<Content> chapters = ContentLoader.loadContents(RuntimeEnvironment.getApplication(), R.raw.g6text_geo);
    assertEquals(2, chapters.size());
    assertEquals("Chapter 1", chapters.get(0).name);
    assertEquals("chapter", chapters.get(0).type);
    // Ids come from the link's file name without .pdf, as chapter 1's link and id show.
    assertEquals("g6text_geo_1", chapters.get(0).id);
    assertEquals("http://mdep.moe.edu.mm/DBEBox/public/pdf/g6text_geo_2.pdf", chapters.get(1).link);
    assertEquals("g6text_geo_2", chapters.get(1).id);
  }

  @Test
  public void namesAreConvertedAndAnEmptyLinkHasNoIdAndIsNeverMissing() {
    MDetect.state = MDetect.ZAWGYI;
    Context context = rawReads("[{\"name\":\"\u1000\u103C\u1031\",\"type\":\"chapter\","
        + "\"link\":\"http://mdep.moe.edu.mm/DBEBox/public/pdf/abc.pdf\"},"
        + "{\"name\":\"\u1000\u103C\u1031\",\"type\":\"title\",\"link\":\"\"}]");
    // The raw id here is arbitrary, because rawReads returns the same text for every id.
    List<Content> chapters = ContentLoader.loadContents(context, 1);
    // With state ZAWGYI the linked entry's name comes back converted, unlike the entry checked
    // below.
    assertEquals("\u1031\u103B\u1000", chapters.get(0).name);
    assertEquals("abc", chapters.get(0).id);
    // An entry with an empty link keeps its name as it is and has no id.
    assertEquals("\u1000\u103C\u1031", chapters.get(1).name);
    assertNull(chapters.get(1).id);

    // The Downloader argument is null; getMissingContents completes without it here.
    TextbookRepository repository = new TextbookRepository(context, null);
    List<Content> missing = repository.getMissingContents(new Subject("Book", 1, 3, 0));
    assertEquals(1, missing.size());
    assertEquals("abc", missing.get(0).id);
  }

  @Test
  public void malformedListsFail() {
    // A required field is missing.
    JsonDataException missing = assertThrows(JsonDataException.class,
        () -> ContentLoader.loadContents(rawReads("[{\"name\":\"A\",\"type\":\"chapter\"}]"), 1));
    // Only the start of the message is checked, since it begins by naming the missing field.
    assertTrue(missing.getMessage().startsWith("Required value 'link' missing"));
    // Trailing data after the list: the strict reader rejects it.
    assertThrows(JsonEncodingException.class, () -> ContentLoader.loadContents(rawReads("[] garbage"), 1));
    // An empty list loads as no chapters.
    assertEquals(0, ContentLoader.loadContents(rawReads("[]"), 1).size());
  }
}
