package app.subjectlist;

import com.telnonix.myanmartextbook.feature.subjectlist.SubjectListActivity;

public interface SubjectListComponent {
    /**
     * Called once per activity, by SubjectListInjector.
     */
    void inject(SubjectListActivity activity);
}
