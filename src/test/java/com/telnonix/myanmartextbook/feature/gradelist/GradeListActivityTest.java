/*
 * Checks the launcher's grade list: its thirteen rows, the Zawgyi conversion of Myanmar names when
 * MDetect records that font, the font outcome App records at start, where a tapped row leads and
 * the about dialog opened from the header. fromLauncher boots the host, fixes MDetect.state and
 * launches the activity the manifest names as launcher. It then runs the given Check on the main
 * thread while the scenario is open, so views are only inspected inside the check. The tall screen
 * qualifier lets all thirteen rows be laid out, so a child's index equals its row position.
 */
package com.telnonix.myanmartextbook.feature.gradelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;

import app.catalog.Catalog;

import com.telnonix.myanmartextbook.App;
import com.telnonix.myanmartextbook.Host;
import com.telnonix.myanmartextbook.R;
import com.telnonix.myanmartextbook.feature.subjectlist.SubjectListActivity;

import mdetect.MDetect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class GradeListActivityTest {

  /**
   * Lets each test inspect the activity and its grade list from inside onActivity.
   */
  interface Check {
    void on(GradeListActivity activity, RecyclerView grades);
  }

  /** Starts the launcher activity with the given font outcome recorded, as App.onCreate would. */
  static void fromLauncher(int fontState, Check check) {
    Application app = Host.boot();
    // Set before launch, so the rows are built for the chosen font outcome.
    MDetect.state = fontState;
    try (ActivityScenario<GradeListActivity> scenario =
             ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))) {
      scenario.onActivity(activity -> check.on(activity, activity.findViewById(R.id.rvGrade)));
    }
  }

  static String text(RecyclerView list, int row, int id) {
    // Reads a row's view by child index, which matches the adapter position only because every row
    // is laid out on the tall screen.
    return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
  }

  @Test
  public void launcherListsThirteenGradesWithKindergartenAsKG() {
    fromLauncher(MDetect.UNICODE, (activity, list) -> {
      assertEquals(13, list.getAdapter().getItemCount());
      // Row 0 is kindergarten, shown as KG instead of a number; row 12 shows 12.
      assertEquals("KG", text(list, 0, R.id.tvId));
      assertEquals("12", text(list, 12, R.id.tvId));
      assertEquals(Catalog.gradeLevels.get(3).nameMm, text(list, 3, R.id.tvGrade));
      assertEquals(Catalog.gradeLevels.get(3).level, text(list, 3, R.id.tvLevel));
    });
  }

  @Test
  public void namesAndLevelsAreConvertedWhenTheFontIsNotUnicode() {
    fromLauncher(MDetect.ZAWGYI, (activity, list) -> {
      String name = Catalog.gradeLevels.get(1).nameMm;
      // Shows that conversion changes this name, so the next check cannot pass with an unconverted
      // string.
      assertNotEquals(name, text(list, 1, R.id.tvGrade));
      assertEquals(MDetect.INSTANCE.toZawgyi(name), text(list, 1, R.id.tvGrade));
      assertEquals(MDetect.INSTANCE.toZawgyi(Catalog.gradeLevels.get(1).level), text(list, 1, R.id.tvLevel));
    });
  }

  @Test
  public void appStartRecordsTheFontOutcomeOnceAndKeepsARecordedOne() {
    App app = (App) Host.boot();
    // 0 is neither outcome, so onCreate has to detect and record one.
    MDetect.state = 0;
    app.onCreate();
    assertTrue(MDetect.state == MDetect.UNICODE || MDetect.state == MDetect.ZAWGYI);
    // Picks the outcome detection did not record, so the second onCreate can only pass by keeping
    // the recorded value.
    int other = MDetect.state == MDetect.UNICODE ? MDetect.ZAWGYI : MDetect.UNICODE;
    MDetect.state = other;
    app.onCreate();
    assertEquals(other, MDetect.state);
    // The Hilt component injected App's worker factory.
    assertTrue(app.workerFactory != null);
  }

  @Test
  public void tappingAnAvailableGradeOpensItsSubjectList() {
    fromLauncher(MDetect.UNICODE, (activity, list) -> {
      // Grade 6 is available; its intent carries the catalog entry's id, both names and the
      // availability flag.
      list.getChildAt(6).performClick();
      Intent next = shadowOf(activity).getNextStartedActivity();
      assertEquals(SubjectListActivity.class.getName(), next.getComponent().getClassName());
      assertEquals(6, next.getIntExtra("id", -1));
      assertEquals(Catalog.gradeLevels.get(6).nameMm, next.getStringExtra("name_mm"));
      assertEquals("Grade 6", next.getStringExtra("name_en"));
      assertTrue(next.getBooleanExtra("is_available", false));
    });
  }

  @Test
  public void tappingAnUnavailableGradeOnlyShowsAToast() {
    fromLauncher(MDetect.UNICODE, (activity, list) -> {
      // Grade 5 is unavailable: no activity starts, only a toast shows.
      list.getChildAt(5).performClick();
      assertNull(shadowOf(activity).getNextStartedActivity());
      assertEquals("Not available", ShadowToast.getTextOfLatestToast());
    });
  }

  @Test
  public void headerOpensTheAboutDialogAndOkClosesIt() {
    fromLauncher(MDetect.ZAWGYI, (activity, list) -> {
      activity.findViewById(R.id.groupName).performClick();
      // Lets the dialog fragment's transaction run.
      shadowOf(Looper.getMainLooper()).idle();
      DialogFragment about = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("About Dialog");
      TextView description = about.getDialog().findViewById(R.id.tvDescription);
      assertTrue(about.getDialog().isShowing());
      // The description is shown converted for a font that does not render Unicode.
      assertTrue(description.getText().toString().contains("\u103B\u1015"));
      about.getDialog().findViewById(R.id.btnOk).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      // OK dismisses the dialog and removes its fragment.
      assertNull(activity.getSupportFragmentManager().findFragmentByTag("About Dialog"));
    });
  }
}
