/*
 * Hilt entry point installed in the activity component; SubjectListInjector uses it to inject a
 * SubjectListActivity.
 */
package app.subjectlist;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

import com.telnonix.myanmartextbook.feature.subjectlist.SubjectListActivity;

@EntryPoint
@InstallIn(ActivityComponent.class)
public interface SubjectListComponent {
    void inject(SubjectListActivity activity);
}
