package app.catalog;

import android.content.SharedPreferences;

import app.model.LoadState;
import app.model.Subject;

import com.telnonix.myanmartextbook.model.Content;

import java.util.List;

import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;

/**
 * Textbook storage: a subject's missing contents, its downloads and the stored download ids.
 */
public interface TextbookStore {
  List<Content> getMissingContents(Subject subject);

  boolean hasPendingDownloads(Subject subject);

  Unit clearPreference(int id);

  Flow<LoadState<Unit>> downloadSubject(Subject subject);

  SharedPreferences getPreferences();
}
