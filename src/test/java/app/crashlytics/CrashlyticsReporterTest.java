/*
 * Checks that the error reporter drops unknown-host, timeout, refused-connection and cancellation
 * exceptions and logs any other exception, and that the static Logger passes each call to every
 * tree it holds. Tests put keeper trees into the shared static Logger.trees and compare the lines
 * those trees recorded, while uproot puts back the empty set after each test.
 */
package app.crashlytics;

import static org.junit.Assert.assertEquals;

import app.logging.Logger;

import com.telnonix.myanmartextbook.Host;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashlyticsReporterTest {
  /**
   * Filled by keeper trees; each test instance gets its own list, so every test starts empty.
   */
  final List<String> logged = new ArrayList<>();

  /** A log tree that keeps what reaches it, each line led by the tree's name. */
  public static Logger.LogTree keeper(String name, List<String> into) {
    return new Logger.LogTree() {
      @Override
      public void log(String message, Object... obj) {
        into.add(name + " log " + message);
      }

      @Override
      public void logWarning(String message, Object... obj) {
        into.add(name + " warn " + message);
      }

      @Override
      public void logThrowable(Throwable t) {
        // Only the message is kept, so assertions match the message text, not the exception type.
        into.add(name + " throwable " + t.getMessage());
      }
    };
  }

  @After
  public void uproot() {
    // Logger.trees is static, so a tree left installed would go on receiving log calls from later
    // tests in the same JVM.
    Logger.trees = Logger.EMPTY_TREES;
  }

  @Test
  public void networkErrorsAndCancellationsAreSkippedOthersLoggedAndRecorded() {
    // Initialises Firebase before the reporter is built, since other exceptions are handed to
    // Crashlytics.
    Host.boot();
    Logger.trees = new Logger.LogTree[] {keeper("a", logged)};
    ErrorReporter reporter = new CrashlyticsReporter();
    reporter.recordException(new UnknownHostException("no host"));
    reporter.recordException(new SocketTimeoutException("slow"));
    reporter.recordException(new ConnectException("refused"));
    reporter.recordException(new CancellationException("cancelled"));
    // None of the four skipped exceptions reached the tree, not even as a log line.
    assertEquals(List.of(), logged);
    // Recorded with Crashlytics too, which runs offline here.
    reporter.recordException(new IllegalStateException("broken"));
    assertEquals(List.of("a throwable broken"), logged);
  }

  @Test
  public void theLoggerForwardsToEveryTreeItHolds() {
    Logger.trees = new Logger.LogTree[] {keeper("a", logged), keeper("b", logged)};
    Logger.log("hello");
    Logger.forest.logWarning("careful");
    Logger.logThrowable(new RuntimeException("boom"));
    // The order shows that each call visits the trees in array order before the next call, so the
    // lines from a and b alternate.
    assertEquals(List.of("a log hello", "b log hello", "a warn careful", "b warn careful",
        "a throwable boom", "b throwable boom"), logged);
  }
}
