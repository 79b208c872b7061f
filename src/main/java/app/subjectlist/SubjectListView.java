package app.subjectlist;

import app.model.Subject;

/**
 * Callbacks for showing or hiding one subject and for showing a message.
 */
public interface SubjectListView {
    void hideSubject(Subject subject);
    void showMessage(String message);
    void showSubject(Subject subject);
}
