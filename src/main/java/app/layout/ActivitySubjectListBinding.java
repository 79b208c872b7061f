/*
 * Typed references to the activity_subject_list views. inflate inflates the layout without a
 * parent and passes its root, the list and the title to the constructor, and callers use the
 * fields directly.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telnonix.myanmartextbook.R;

/**
 * View references for the subject list screen, all three set once at construction.
 */
public final class ActivitySubjectListBinding {
  public final ConstraintLayout rootView;
  public final RecyclerView rvSubject;
  public final TextView tvTitle;

  public ActivitySubjectListBinding(
    ConstraintLayout rootView,
    RecyclerView rvSubject,
    TextView tvTitle
  ) {
    this.rootView = rootView;
    this.rvSubject = rvSubject;
    this.tvTitle = tvTitle;
  }

  /** Inflates activity_subject_list and binds its views. */
  public static ActivitySubjectListBinding inflate(LayoutInflater inflater) {
    // The layout's root must be a ConstraintLayout, since it is cast when passed on.
    View root = inflater.inflate(R.layout.activity_subject_list, null, false);
    return new ActivitySubjectListBinding((ConstraintLayout) root, root.findViewById(R.id.rvSubject),
      root.findViewById(R.id.tvTitle));
  }
}
