/*
 * Injects the owning activity the first time a context becomes available. The activity's injected
 * flag is set before injection runs, so any later callback does nothing. The component comes from
 * the activity's own lazily created manager.
 */
package app.subjectlist;

import android.content.Context;

import com.telnonix.myanmartextbook.feature.subjectlist.SubjectListActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public class SubjectListInjector implements OnContextAvailableListener {
    public final SubjectListBaseActivity activity;

    @Override
    public void onContextAvailable(Context context) {
        SubjectListBaseActivity activity = this.activity;
        if (!activity.injected) {
            // The flag is set before inject runs, so a repeated callback skips injection. The cast
            // below requires this activity to actually be a SubjectListActivity.
            activity.injected = true;
            ((SubjectListComponent) activity.getComponentManager().generatedComponent()).inject((SubjectListActivity) activity);
        }
    }

    public SubjectListInjector(SubjectListBaseActivity activity) {
        this.activity = activity;
    }
}
