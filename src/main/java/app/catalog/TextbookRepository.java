package app.catalog;

import android.content.Context;
import android.content.SharedPreferences;

import app.content.loader.ContentLoader;
import app.model.LoadState;
import app.model.Subject;

import com.telnonix.myanmartextbook.model.Content;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;
import kotlinx.coroutines.flow.Flow;

/**
 * Keeps subject files under app-specific external storage as grade<grade>/<subject title>/<content
 * id>.pdf.
 */
public final class TextbookRepository implements TextbookStore {
  public final Context context;
  public final Downloader downloader;

  /** Shared preferences instance */
  public final SharedPreferences preferences;

  public TextbookRepository(Context context, Downloader downloader) {
    this.context = context;
    this.downloader = downloader;
    // Private preferences file whose entries are keyed by a numeric id written as a string.
    preferences = context.getSharedPreferences(
      "myanmar_textbook", Context.MODE_PRIVATE
    );
  }

  /**
   * Returns a directory to persist Subject contents
   *
   * @param subject Textbook subject information
   */
  public final File getSubjectDirectory(Subject subject) {
    try {
      // Null when shared storage is unavailable, for example when it is not mounted.
      File base = context.getExternalFilesDir(null);
      if (base == null)
        throw new Throwable("Storage is not detected");

      // Create a directory to store the grade folder
      File gradePath = new File(base, "grade" + subject.grade);
      // mkdir returns false when the folder already exists, so its result is not used and
      // isDirectory decides.
      gradePath.mkdir();

      if (!gradePath.isDirectory())
        throw new Throwable("Folder is not detected");

      // Create a directory specifically for the subject.
      File subjectPath = new File(gradePath, subject.title);
      subjectPath.mkdir();
      if (!subjectPath.isDirectory())
        throw new Throwable("Folder is not detected");
      return subjectPath;
    } catch (Throwable err) {
      // Rethrows the original throwable unchanged, so callers can receive a checked Throwable that
      // is not declared.
      throw sneakyThrow(err);
    }
  }

  /**
   * Returns a list of contents that haven't been downloaded yet
   *
   * @param subject Textbook subject information
   */
  @Override
  public List<Content> getMissingContents(Subject subject) {
    Iterable<Content> contents = ContentLoader.loadContents(context, subject.rawFileId);
    File folder = getSubjectDirectory(subject);

    // Return a list with files that don't exist
    List<Content> missingContents = new ArrayList<>();
    for (Content content : contents) {
      // Contents with an empty link are not downloadable and are never reported missing; presence
      // is checked by file name only.
      if (content.link.length() != 0 && !new File(folder, content.id + ".pdf").exists()) {
        missingContents.add(content);
      }
    }
    return missingContents;
  }

  public Unit deleteSubjectFolder(Subject subject) {
    // This creates the folder if it is missing, so the walk always has a root to start from.
    File folder = getSubjectDirectory(subject);

    // Delete the folder's contents before the folder itself
    Iterator<File> iterator = FilesKt.walk(folder, FileWalkDirection.BOTTOM_UP).iterator();
    while (iterator.hasNext()) {
      iterator.next().delete();
    }
    return Unit.INSTANCE;
  }

  /**
   * Returns false when none of the subject's downloadable contents has been downloaded yet
   *
   * @param subject  Textbook subject information
   */
  @Override
  public boolean hasPendingDownloads(Subject subject) {
    Iterable<Content> contents = ContentLoader.loadContents(context, subject.rawFileId);
    int downloadableCount = 0;
    for (Content content : contents) {
      if (content.link.length() != 0) {
        downloadableCount++;
      }
    }

    // Get a list of contents with files that are not downloaded yet
    List<Content> missingContents = getMissingContents(subject);

    /*
     * If every downloadable file exists, return `true`.
     */
    if (missingContents.isEmpty()) {
      return true;
    }

    /*
     * If none of the downloadable files exists yet, return `false`.
     */
    if (missingContents.size() == downloadableCount) {
      return false;
    }

    return true;
  }

  @Override
  public Unit clearPreference(int id) {
    SharedPreferences.Editor editor = preferences.edit();
    // The key is the id in decimal, so id 42 removes the entry "42".
    editor.remove(String.valueOf(id));
    // apply() writes to disk asynchronously; the in-memory change is visible at once.
    editor.apply();
    return Unit.INSTANCE;
  }

  /** Downloads the subject's missing contents one at a time, emitting the progress */
  @Override
  public Flow<LoadState<Unit>> downloadSubject(Subject subject) {
    return new DownloadSubjectCoroutine(this, subject).flow();
  }

  @Override
  public SharedPreferences getPreferences() {
    return preferences;
  }

  /** Rethrows a throwable without declaring it */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is erased at runtime, so any throwable propagates as is and the return type is
    // never reached.
    throw (T) thrown;
  }
}
