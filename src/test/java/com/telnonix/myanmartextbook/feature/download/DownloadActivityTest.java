/*
 * Drives the download screen end to end against a local MockWebServer, which the app reaches
 * through the JVM's HTTP proxy properties. Each test boots the host, opens DownloadActivity from
 * the first textbook of the subject list and polls with await, which also idles the main looper.
 * It waits until the WorkManager worker reaches an end state; the worker's id sits in shared
 * preferences under the subject's raw file id while it runs. The secondChapter latch and the
 * cutOff flag decide whether chapter 2 is served, held or broken off. That lets a test see a
 * download that is running, finished or failed.
 */
package com.telnonix.myanmartextbook.feature.download;

import static com.telnonix.myanmartextbook.feature.subjectlist.SubjectListActivityTest.MYANMAR;
import static com.telnonix.myanmartextbook.feature.subjectlist.SubjectListActivityTest.chapter;
import static com.telnonix.myanmartextbook.feature.subjectlist.SubjectListActivityTest.tapFirstTextbook;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.karumi.dexter.DexterActivity;
import com.telnonix.myanmartextbook.Host;
import com.telnonix.myanmartextbook.R;
import com.telnonix.myanmartextbook.feature.reader.ReaderActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import app.crashlytics.CrashlyticsReporterTest;
import app.logging.Logger;

import mdetect.MDetect;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
  /**
   * The preference key under which the screen keeps its worker's id: the subject's raw file id as
   * text.
   */
  static final String KEY = String.valueOf(MYANMAR.rawFileId);
  /**
   * The label's suffix while a download runs, compared verbatim.
   */
  static final String DOWNLOADING = "\u101b\u101a\u1030\u1014\u1031\u1015\u102b\u101e\u100a\u103a";

  /**
   * Receives every HTTP request the app makes, because serveChapters points the proxy properties
   * at it.
   */
  final MockWebServer server = new MockWebServer();
  /** Held until released: the second chapter's answer. */
  final CountDownLatch secondChapter = new CountDownLatch(1);
  /** Whether the second chapter's answer breaks off halfway. */
  volatile boolean cutOff;
  Application app;

  @Before
  public void serveChapters() throws Exception {
    // The chapter host: chapter 1 of any book is served at once, chapter 2 once released.
    server.setDispatcher(new Dispatcher() {
      @Override
      public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
        // The proxy gets the absolute URL in the request line.
        String url = request.getRequestLine().split(" ")[1];
        if (!url.startsWith("http://mdep.moe.edu.mm/DBEBox/public/pdf/")) {
          // Requests off the PDF path get a 404, so a chapter URL built with the wrong prefix
          // shows up as a failed chapter.
          return new MockResponse().setResponseCode(404);
        }
        // The body names its own URL, so a file on disk shows which URL was fetched for which
        // chapter name.
        MockResponse answer = new MockResponse().setBody("%PDF-1.4 " + url);
        if (url.endsWith("_1.pdf")) {
          return answer;
        }
        // Blocks this server thread until a test or stopServer counts the latch down; a test that
        // never releases it leaves the worker waiting on chapter 2.
        secondChapter.await();
        // DISCONNECT_DURING_RESPONSE_BODY drops the connection partway through the body, so the
        // app's read of chapter 2 fails mid-download.
        return cutOff ? answer.setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY) : answer;
      }
    });
    server.start();
    // The app reaches the chapter host through the JVM's proxy settings, as README says.
    System.setProperty("http.proxyHost", server.getHostName());
    // Set before the host boots and before any screen starts a download.
    System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    app = Host.boot();
    // Fixes the font outcome to Unicode, so labels are compared without conversion.
    MDetect.state = MDetect.UNICODE;
  }

  @After
  public void stopServer() throws Exception {
    Logger.trees = Logger.EMPTY_TREES;
    // Releases any dispatcher thread still blocked on the latch, so no server thread stays waiting
    // past the test.
    secondChapter.countDown();
    // Cleared so later tests in the same JVM do not send HTTP through a stopped server.
    System.clearProperty("http.proxyHost");
    System.clearProperty("http.proxyPort");
    server.shutdown();
  }

  SharedPreferences preferences() {
    // Mode 0 is MODE_PRIVATE; this is the app's own preferences file, where the worker id is kept.
    return app.getSharedPreferences("myanmar_textbook", 0);
  }

  /** Opens the download screen from the subject list, storage permission granted. */
  ActivityController<DownloadActivity> openFromSubjectList() {
    // Granted first, so the permission check passes without the permission activity being started.
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    Intent intent = tapFirstTextbook(app);
    ActivityController<DownloadActivity> controller = Robolectric.buildActivity(DownloadActivity.class, intent).setup();
    // Runs what setup posted to the main looper, so the worker's id is stored by the time tests
    // read it.
    shadowOf(Looper.getMainLooper()).idle();
    return controller;
  }

  static void await(BooleanSupplier condition) throws InterruptedException {
    // Up to 300 polls 50 ms apart, about 15 seconds. The condition is checked before the first
    // sleep, and the main looper is idled each round so observers of the worker's progress get to
    // run.
    for (int i = 0; i < 300; i++) {
      if (condition.getAsBoolean()) return;
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    fail("timed out");
  }

  /** Waits for the screen to start its next activity, which must be the reader. */
  static void awaitReader(Activity activity) throws InterruptedException {
    Intent[] reader = new Intent[1];
    // getNextStartedActivity removes the intent it returns, so the intent is kept for the check
    // below; a one-element array because the lambda can only capture effectively final locals.
    await(() -> (reader[0] = shadowOf(activity).getNextStartedActivity()) != null);
    assertEquals(ReaderActivity.class.getName(), reader[0].getComponent().getClassName());
  }

  static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  File onDisk(String id) {
    // The layout the download writes to: external files dir, grade1, the subject title, then the
    // chapter id with .pdf.
    return new File(app.getExternalFilesDir(null), "grade1/" + MYANMAR.title + "/" + id + ".pdf");
  }

  @Test
  public void downloadsTheSubjectInTheBackgroundThenOpensTheReader() throws Exception {
    // Released at once, so both chapters are served without delay.
    secondChapter.countDown();
    DownloadActivity activity = openFromSubjectList().get();
    // The label reads the title, a space, then DOWNLOADING.
    assertEquals(MYANMAR.title + " " + DOWNLOADING, text(activity, R.id.labelDownload));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.progress).getVisibility());
    assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnRetry).getVisibility());
    String workerId = preferences().getString(KEY, null);
    assertNotNull(workerId);
    WorkInfo.State[] state = new WorkInfo.State[1];

    awaitReader(activity);
    assertTrue(activity.isFinishing());
    // The stored id is removed once the worker ends, so waiting for its removal waits for the end.
    await(() -> !preferences().contains(KEY));
    state[0] = WorkManager.getInstance(app).getWorkInfoById(UUID.fromString(workerId)).get().getState();
    assertEquals(WorkInfo.State.SUCCEEDED, state[0]);
    // Both chapters were written where the reader looks.
    assertEquals("%PDF-1.4 http://mdep.moe.edu.mm/DBEBox/public/pdf/grade1myanmar_1.pdf",
        new String(Files.readAllBytes(onDisk("grade1myanmar_1").toPath())));
    assertEquals("%PDF-1.4 http://mdep.moe.edu.mm/DBEBox/public/pdf/grade1myanmar_2.pdf",
        new String(Files.readAllBytes(onDisk("grade1myanmar_2").toPath())));

    // The worker ran in the foreground: its notification, with a cancel action, counted the files.
    List<String> texts = new ArrayList<>();
    // Robolectric records each foreground update as a started service intent; intents without a
    // notification extra are skipped.
    for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
      Notification notification = service.getParcelableExtra("KEY_NOTIFICATION");
      if (notification == null) continue;
      texts.add(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
      assertEquals("Cancel", notification.actions[0].title.toString());
    }
    // With two chapters, progress reads 50.0 % after the first and 100.0 % after the second;
    // containsAll allows other updates in between.
    assertTrue(texts.containsAll(List.of("Downloading . . .", "Downloading 50.0 %", "Downloading 100.0 %")));
  }

  @Test
  public void aChapterCutOffMidwayFailsTheWorkerAndLeavesNoPartFile() throws Exception {
    cutOff = true;
    secondChapter.countDown();
    // Synchronized because the worker logs from its own thread while the test thread reads the
    // list.
    List<String> logged = Collections.synchronizedList(new ArrayList<>());
    Logger.trees = new Logger.LogTree[] {CrashlyticsReporterTest.keeper("app", logged)};
    DownloadActivity activity = openFromSubjectList().get();
    String workerId = preferences().getString(KEY, null);
    // The key is removed for a failed worker too.
    await(() -> !preferences().contains(KEY));
    assertEquals(WorkInfo.State.FAILED,
        WorkManager.getInstance(app).getWorkInfoById(UUID.fromString(workerId)).get().getState());
    // The cut-off chapter leaves no partial file behind.
    assertFalse(onDisk("grade1myanmar_2").exists());
    assertTrue(logged.contains("app log Error Link http://mdep.moe.edu.mm/DBEBox/public/pdf/grade1myanmar_2.pdf"));
    // Chapter 1 is on disk, so the failed download still opens the reader.
    assertTrue(onDisk("grade1myanmar_1").exists());
    // One chapter on disk is enough to open the reader after a failure.
    awaitReader(activity);
  }

  @Test
  public void aCompleteSubjectOpensTheReaderWithoutADownload() throws Exception {
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    Intent intent = tapFirstTextbook(app);
    // Both chapters are on disk before the screen opens.
    chapter(app, "grade1myanmar_1");
    chapter(app, "grade1myanmar_2");
    DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
    awaitReader(activity);
    // No work was enqueued under the screen's tag.
    assertTrue(WorkManager.getInstance(app)
        .getWorkInfosByTag(DownloadActivity.MYANMAR_TEXT_BOOK_DOWNLOAD_WORKER_TAG).get().isEmpty());
  }

  @Test
  public void runningProgressShowsAndCancellingClearsTheStoredWorker() throws Exception {
    // The latch is never released, so the worker finishes chapter 1 and then waits on chapter 2.
    DownloadActivity activity = openFromSubjectList().get();
    String workerId = preferences().getString(KEY, null);
    // Chapter 1 of 2 is done while chapter 2 is held.
    await(() -> text(activity, R.id.tvCompletedCount).equals("50"));
    assertEquals(50, ((android.widget.ProgressBar) activity.findViewById(R.id.progress)).getProgress());

    // Cancelled from outside the screen, which then has to notice the state change.
    WorkManager.getInstance(app).cancelWorkById(UUID.fromString(workerId));
    await(() -> text(activity, R.id.labelDownload).equals("Download Cancelled"));
    await(() -> !preferences().contains(KEY));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.btnRetry).getVisibility());
  }

  @Test
  public void aStoredWorkerIsResumedInsteadOfANewDownload() throws Exception {
    // A stored id that matches no enqueued work.
    String stored = UUID.randomUUID().toString();
    preferences().edit().putString(KEY, stored).commit();
    openFromSubjectList();
    // The screen keeps the stored id instead of replacing it, and enqueues nothing under its tag.
    assertEquals(stored, preferences().getString(KEY, null));
    List<WorkInfo> work = WorkManager.getInstance(app)
        .getWorkInfosByTag(DownloadActivity.MYANMAR_TEXT_BOOK_DOWNLOAD_WORKER_TAG).get();
    assertTrue(work.isEmpty());
  }

  /** A download worker that fails: its grade folder can't be made. */
  String failedWorker() throws Exception {
    // A plain file named grade99 takes the path of the grade folder, so the worker cannot make
    // that folder and fails.
    assertTrue(new File(app.getExternalFilesDir(null), "grade99").createNewFile());
    // Enqueued directly rather than through the screen, with grade 99 so the worker hits the
    // blocked folder.
    OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DownloadWorker.class)
        .setInputData(new Data.Builder().putString("title", "Broken").putInt("grade", 99)
            .putInt("raw_file_id", MYANMAR.rawFileId).build())
        .build();
    WorkManager.getInstance(app).enqueue(request);
    // Any failure while reading the state becomes an AssertionError, since a BooleanSupplier
    // cannot throw checked exceptions.
    await(() -> {
      try {
        return WorkManager.getInstance(app).getWorkInfoById(request.getId()).get().getState() == WorkInfo.State.FAILED;
      } catch (Exception e) {
        throw new AssertionError(e);
      }
    });
    return request.getId().toString();
  }

  @Test
  public void aFailedWorkerWithSomeChaptersOnDiskOpensTheReader() throws Exception {
    chapter(app, "grade1myanmar_1");
    // The failed worker's id is stored as if the screen had started it.
    preferences().edit().putString(KEY, failedWorker()).commit();
    DownloadActivity activity = openFromSubjectList().get();
    awaitReader(activity);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.btnRetry).getVisibility());
    // The stale id is dropped once the screen has seen the failure.
    assertFalse(preferences().contains(KEY));
  }

  @Test
  public void aFailedWorkerWithNothingOnDiskShowsRetryWhichStartsAgain() throws Exception {
    preferences().edit().putString(KEY, failedWorker()).commit();
    DownloadActivity activity = openFromSubjectList().get();
    await(() -> !preferences().contains(KEY));
    assertEquals(app.getString(R.string.fail), text(activity, R.id.labelDownload));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.btnRetry).getVisibility());
    // Nothing is on disk, so no reader is started.
    assertNull(shadowOf(activity).getNextStartedActivity());

    activity.findViewById(R.id.btnRetry).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnRetry).getVisibility());
    // Retry stores a new worker id.
    assertNotNull(preferences().getString(KEY, null));
  }

  @Test
  public void backAsksFirst() {
    DownloadActivity activity = openFromSubjectList().get();
    activity.onBackPressed();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    // The negative answer keeps the screen open.
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(activity.isFinishing());
    activity.onBackPressed();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void aDeniedPermissionClosesTheScreen() {
    shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // Denied first, so setup starts the permission library's activity to ask.
    DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class, tapFirstTextbook(app)).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    Intent request = shadowOf(activity).getNextStartedActivity();
    DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // Feeds back a denied result with the request code that activity actually used.
    dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode,
        new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
    shadowOf(Looper.getMainLooper()).idle();
    // A denial closes the download screen.
    assertTrue(activity.isFinishing());
  }
}
