package app.subjectlist;

import app.model.Subject;

/**
 * Callbacks for opening one subject, for a subject with contents still to download, and for
 * showing an error.
 */
public interface SubjectListView {
    void showMissingContents(Subject subject);
    void showError(String message);
    void showSubject(Subject subject);
}
