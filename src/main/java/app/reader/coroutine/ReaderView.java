/*
 * Callbacks for a reader view: show a subject's content, set a title and hide the progress
 * indicator.
 */
package app.reader.coroutine;

import androidx.annotation.NonNull;

import app.model.Subject;

import com.telnonix.myanmartextbook.model.Content;

public interface ReaderView {

    void showContent(@NonNull Subject subject, @NonNull Content content);

    void showTitle(String title);

    void hideProgress();
}
