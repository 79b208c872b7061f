/*
 * Screen callbacks for showing a subject or content, starting a subject download, messages and
 * hiding progress.
 */
package app.download.coroutine;

import app.model.Subject;

public interface DownloadView {
  void showContent(String title, Subject subject);

  void showSubject(Subject subject);

  void downloadSubject(Subject subject);

  void showMessage(String msg);

  void hideProgress();
}
