/*
 * Checks a subject for missing contents, then on the main thread either opens the subject or
 * reports what is missing.
 */
package app.subjectlist

import app.logging.Logger
import app.model.Subject
import com.telnonix.myanmartextbook.feature.subjectlist.SubjectListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.invoke

suspend fun SubjectListViewModel.onClickSubjectCoroutine(subject: Subject) {

    val mainThread = Dispatchers.Main

    try {

        val missing = dataRepository.getMissingContents(subject)

        Logger.log("Test $missing")

        // An empty result means nothing is missing.
        mainThread { if( missing.isEmpty()) view.showSubject(subject) else  view.showMissingContents(subject) }

    }
    catch (e: Throwable) {

        // Failures from the lookup or the view calls are logged, then their message, which may be
        // null, is shown.
        Logger.logThrowable(e)
        mainThread {  view.showError(e.message) }
    }


}
