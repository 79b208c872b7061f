/*
 * Tests the chapter reader for the first Myanmar textbook, which has two chapters, with chapter
 * PDFs placed on disk as each test needs. The controller is kept in a field, so tests can pause,
 * resume or recreate the same reader. The main looper is idled after each click. Outcomes are read
 * from the latest toast and from the title colours of the chapter list: primary dark for the
 * chapter shown, black for another chapter on disk and grey for one not on disk. Deletion goes
 * through the options popup and then a warning dialog.
 */
package com.telnonix.myanmartextbook.feature.reader;

import static com.telnonix.myanmartextbook.feature.subjectlist.SubjectListActivityTest.MYANMAR;
import static com.telnonix.myanmartextbook.feature.subjectlist.SubjectListActivityTest.chapter;
import static com.telnonix.myanmartextbook.feature.subjectlist.SubjectListActivityTest.tapFirstTextbook;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telnonix.myanmartextbook.Host;
import com.telnonix.myanmartextbook.R;

import java.io.File;
import java.io.IOException;

import mdetect.MDetect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReaderActivityTest {
  Application app;
  ActivityController<ReaderActivity> controller;

  @Before
  public void boot() {
    app = Host.boot();
    // Unicode outcome, so chapter labels and dialog text are compared without conversion.
    MDetect.state = MDetect.UNICODE;
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Opens the reader as the download screen does when a download succeeds. */
  ReaderActivity open() {
    // Kept in the field so tests can pause, resume or recreate this reader.
    controller = Robolectric.buildActivity(ReaderActivity.class, ReaderActivity.Companion.createIntent(app, MYANMAR)).setup();
    idle();
    return controller.get();
  }

  static void click(ReaderActivity reader, int id) {
    reader.findViewById(id).performClick();
    idle();
  }

  /** The colour of each row of the chapter list, shown by ivMenu. */
  int[] rowColours(ReaderActivity reader) {
    RecyclerView list = reader.findViewById(R.id.rvContent);
    // The list starts hidden and ivMenu toggles it, so the icon is clicked only when the list is
    // not already showing.
    if (list.getVisibility() != View.VISIBLE) click(reader, R.id.ivMenu);
    int[] colours = new int[list.getChildCount()];
    for (int i = 0; i < colours.length; i++) {
      // The title colour of each laid-out row, in row order.
      colours[i] = ((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getCurrentTextColor();
    }
    return colours;
  }

  int colour(int id) {
    return ContextCompat.getColor(app, id);
  }

  @Test
  public void showsTheChaptersOnDiskAndStepsThroughThem() throws IOException {
    chapter(app, "grade1myanmar_1");
    chapter(app, "grade1myanmar_2");
    // Every chapter on disk: the subject list opens the reader.
    controller = Robolectric.buildActivity(ReaderActivity.class, tapFirstTextbook(app)).setup();
    idle();
    ReaderActivity reader = controller.get();
    // Opening shows chapter 1 and says so in a toast.
    assertEquals("Chapter 1", ShadowToast.getTextOfLatestToast());

    RecyclerView list = reader.findViewById(R.id.rvContent);
    assertEquals(View.GONE, list.getVisibility());
    int[] colours = rowColours(reader);
    assertEquals(View.VISIBLE, list.getVisibility());
    // Row 0, the chapter shown, is primary dark; row 1, on disk but not shown, is black.
    assertEquals(colour(R.color.colorPrimaryDark), colours[0]);
    assertEquals(colour(R.color.colorBlack), colours[1]);

    // Tapping a row shows that chapter and hides the list.
    list.getChildAt(1).performClick();
    idle();
    assertEquals("Chapter 2", ShadowToast.getTextOfLatestToast());
    assertEquals(View.GONE, list.getVisibility());

    click(reader, R.id.ivRight);
    // Chapter 2 is the last, so moving right reports no more chapters; moving left from chapter 1
    // does the same.
    assertEquals("No More Chapter", ShadowToast.getTextOfLatestToast());
    click(reader, R.id.ivLeft);
    assertEquals("Chapter 1", ShadowToast.getTextOfLatestToast());
    click(reader, R.id.ivLeft);
    assertEquals("No More Chapter", ShadowToast.getTextOfLatestToast());
    click(reader, R.id.ivRight);
    assertEquals("Chapter 2", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aMissingChapterSaysWhetherItIsBeingDownloaded() {
    open();
    // No chapter is on disk and no worker id is stored for the subject.
    assertEquals("Can't Download this chapter.", ShadowToast.getTextOfLatestToast());
    // Stores a worker id under the subject's raw file id, the key the download screen uses.
    app.getSharedPreferences("myanmar_textbook", 0).edit()
        .putString(String.valueOf(MYANMAR.rawFileId), "a-worker-id").commit();
    // A fresh reader reads the stored id, so moving to the missing chapter 2 now reports a
    // download in progress.
    click(open(), R.id.ivRight);
    assertEquals("Downloading in progress . . .", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void theListMarksAChapterThatAppearsOnDisk() throws IOException {
    ReaderActivity reader = open();
    // Chapter 2 is not on disk yet, so its row is grey.
    assertEquals(colour(R.color.colorGrey), rowColours(reader)[1]);
    chapter(app, "grade1myanmar_2");
    // Pause and resume make the reader look at the disk again.
    controller.pause().resume();
    idle();
    int[] colours = rowColours(reader);
    assertEquals(colour(R.color.colorPrimaryDark), colours[0]);
    // Row 0 stays primary dark as the chapter shown, although its file is missing.
    assertEquals(colour(R.color.colorBlack), colours[1]);
  }

  @Test
  public void theCurrentChapterSurvivesRecreation() throws IOException {
    chapter(app, "grade1myanmar_2");
    click(open(), R.id.ivRight);
    assertEquals("Chapter 2", ShadowToast.getTextOfLatestToast());
    // Recreation keeps the chapter shown, and the reader toasts it again.
    controller.recreate();
    idle();
    assertEquals("Chapter 2", ShadowToast.getTextOfLatestToast());
    // Row 1 is still marked as the chapter shown in the recreated activity.
    assertEquals(colour(R.color.colorPrimaryDark), rowColours(controller.get())[1]);
  }

  /** Opens the options popup and its Delete item: the warning dialog. */
  AlertDialog deleteDialog(ReaderActivity reader) {
    click(reader, R.id.ivOption);
    PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
    // Calls the popup's item listener directly with the Delete item.
    shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.delete));
    idle();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    return dialog;
  }

  @Test
  public void deleteRemovesTheSubjectsChaptersAndClosesTheReader() throws IOException {
    File first = chapter(app, "grade1myanmar_1");
    ReaderActivity reader = open();
    AlertDialog dialog = deleteDialog(reader);
    String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    // The message starts with the grade, the subject title and a space.
    assertTrue(message.startsWith("Grade 1 " + MYANMAR.title + " "));
    assertEquals("Warning!!", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    // Confirming deletes the subject's chapter files and finishes the reader.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    assertFalse(first.exists());
    assertTrue(reader.isFinishing());
  }

  @Test
  public void cancellingTheDeleteChangesNothing() throws IOException {
    File first = chapter(app, "grade1myanmar_1");
    ReaderActivity reader = open();
    deleteDialog(reader).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    idle();
    assertTrue(first.exists());
    // The negative answer leaves both the file and the reader as they were.
    assertFalse(reader.isFinishing());
  }
}
