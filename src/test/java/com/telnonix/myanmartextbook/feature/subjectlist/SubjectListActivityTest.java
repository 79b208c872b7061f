/*
 * Robolectric tests for the grade 1 textbook list, reached the way a user reaches it: from the
 * launcher's grade list. gradeOneFromLauncher clicks a grade row and captures the intent it
 * starts. tapFirstTextbook launches that intent, clicks the first textbook and returns the next
 * started intent. chapter makes empty PDF files so a test controls which chapters look downloaded.
 * Each test boots the app with Host.boot and sets MDetect.state first, then checks the title, the
 * rows, font conversion, whether a tap opens the download screen or the reader, and the toast
 * shown on failure.
 */
package com.telnonix.myanmartextbook.feature.subjectlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;

import app.catalog.Catalog;
import app.model.Subject;

import com.telnonix.myanmartextbook.Host;
import com.telnonix.myanmartextbook.R;
import com.telnonix.myanmartextbook.feature.download.DownloadActivity;
import com.telnonix.myanmartextbook.feature.gradelist.GradeListActivity;
import com.telnonix.myanmartextbook.feature.reader.ReaderActivity;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import mdetect.MDetect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * getChildAt only returns rows the RecyclerView has laid out, so the tests depend on a screen tall
 * enough to hold the rows they fetch by index.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class SubjectListActivityTest {
  /**
   * Its title names the folder chapter() writes into and is the text expected in the first row.
   */
  public static final Subject MYANMAR = Catalog.grade1Textbooks.get(0);

  /** The intent the launcher's grade list starts for grade 1. */
  public static Intent gradeOneFromLauncher(Application app) {
    // A lambda can capture only effectively final locals, so the AtomicReference carries the
    // intent out of onActivity.
    AtomicReference<Intent> next = new AtomicReference<>();
    try (ActivityScenario<GradeListActivity> scenario =
             ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))) {
      // Row 1 is the grade whose name, Catalog.gradeLevels.get(1).nameMm,
      // showsTheGradesNameAndTextbooks expects as the next screen's title.
      scenario.onActivity(activity -> {
        ((RecyclerView) activity.findViewById(R.id.rvGrade)).getChildAt(1).performClick();
        next.set(shadowOf(activity).getNextStartedActivity());
      });
    }
    return next.get();
  }

  /** Taps the first textbook of grade 1 and returns the screen it opens, if any. */
  public static Intent tapFirstTextbook(Application app) {
    AtomicReference<Intent> next = new AtomicReference<>();
    try (ActivityScenario<SubjectListActivity> scenario = ActivityScenario.launch(gradeOneFromLauncher(app))) {
      scenario.onActivity(activity -> {
        ((RecyclerView) activity.findViewById(R.id.rvSubject)).getChildAt(0).performClick();
        // Runs the work the click posted to the main looper, so the started intent is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        next.set(shadowOf(activity).getNextStartedActivity());
      });
    }
    // Null when the tap started nothing, which aFailureShowsItsMessage relies on.
    return next.get();
  }

  public static File chapter(Application app, String id) throws IOException {
    // For id "grade1myanmar_1" this is <external files>/grade1/<title>/grade1myanmar_1.pdf.
    File file = new File(app.getExternalFilesDir(null), "grade1/" + MYANMAR.title + "/" + id + ".pdf");
    // mkdirs creates both the grade and subject folders; the file stays empty, since the tests
    // only need it to exist.
    file.getParentFile().mkdirs();
    file.createNewFile();
    return file;
  }

  @Test
  public void showsTheGradesNameAndTextbooks() {
    Application app = Host.boot();
    // state is a static field on a shared object, so each test sets it itself instead of
    // inheriting an earlier test's value.
    MDetect.state = MDetect.UNICODE;
    try (ActivityScenario<SubjectListActivity> scenario = ActivityScenario.launch(gradeOneFromLauncher(app))) {
      scenario.onActivity(activity -> {
        assertEquals(Catalog.gradeLevels.get(1).nameMm, ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.rvSubject);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(MYANMAR.title, ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        ImageView cover = list.getChildAt(0).findViewById(R.id.ivCover);
        // Compares the resource the drawable was created from, not its pixels.
        assertEquals(R.drawable.g1_mm_cover, shadowOf(cover.getDrawable()).getCreatedFromResId());
      });
    }
  }

  @Test
  public void titlesAreConvertedWhenTheFontIsNotUnicode() {
    Application app = Host.boot();
    MDetect.state = MDetect.ZAWGYI;
    try (ActivityScenario<SubjectListActivity> scenario = ActivityScenario.launch(gradeOneFromLauncher(app))) {
      scenario.onActivity(activity -> {
        RecyclerView list = activity.findViewById(R.id.rvSubject);
        // The expected text comes from the same converter, so this checks that the row applies the
        // conversion, not the conversion rules.
        assertEquals(MDetect.INSTANCE.toZawgyi(MYANMAR.title),
            ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
      });
    }
  }

  @Test
  public void aSubjectWithChaptersToDownloadOpensTheDownloadScreen() throws IOException {
    Application app = Host.boot();
    MDetect.state = MDetect.UNICODE;
    // No chapter file exists yet; each int extra is read with default 0, so a missing extra fails
    // the check.
    Intent none = tapFirstTextbook(app);
    assertEquals(DownloadActivity.class.getName(), none.getComponent().getClassName());
    assertEquals(MYANMAR.title, none.getStringExtra("title"));
    assertEquals(R.raw.grade1myanmar, none.getIntExtra("raw_file_id", 0));
    assertEquals(1, none.getIntExtra("grade", 0));
    assertEquals(R.drawable.g1_mm_cover, none.getIntExtra("cover_res_id", 0));

    // One of the two chapters on disk is still not enough to skip the download screen.
    chapter(app, "grade1myanmar_1");
    Intent some = tapFirstTextbook(app);
    assertEquals(DownloadActivity.class.getName(), some.getComponent().getClassName());
  }

  @Test
  public void aSubjectWithEveryChapterOnDiskOpensTheReader() throws IOException {
    Application app = Host.boot();
    MDetect.state = MDetect.UNICODE;
    // With both chapter files present, the tap opens the reader.
    chapter(app, "grade1myanmar_1");
    chapter(app, "grade1myanmar_2");
    Intent all = tapFirstTextbook(app);
    assertEquals(ReaderActivity.class.getName(), all.getComponent().getClassName());
    assertEquals(MYANMAR.title, all.getStringExtra("title"));
    assertEquals(R.raw.grade1myanmar, all.getIntExtra("raw_file_id", 0));
  }

  @Test
  public void aFailureShowsItsMessage() throws IOException {
    Application app = Host.boot();
    MDetect.state = MDetect.UNICODE;
    // A file where the grade folder belongs: the subject folder can't be made.
    assertTrue(new File(app.getExternalFilesDir(null), "grade1").createNewFile());
    // The tap starts no activity, so the only sign of the failure is the toast.
    assertEquals(null, tapFirstTextbook(app));
    assertEquals("Folder is not detected", ShadowToast.getTextOfLatestToast());
  }
}
