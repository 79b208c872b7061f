package app.subjectlist;

import android.content.Context;

import com.telnonix.myanmartextbook.feature.subjectlist.SubjectListActivity;

import h.a.d.b;

/**
 * Injection callback registered by SubjectListBaseActivity.
 */
public class SubjectListInjector implements b {
    public final SubjectListBaseActivity activity;

    @Override
    public void a(Context context) {
        SubjectListBaseActivity activity = this.activity;
        // The flag limits injection to one run per activity, even if the callback fires again.
        if (!activity.injected) {
            activity.injected = true;
            ((SubjectListComponent) activity.getComponentManager().d()).inject((SubjectListActivity) activity);
        }
    }

    public SubjectListInjector(SubjectListBaseActivity activity) {
        this.activity = activity;
    }
}
