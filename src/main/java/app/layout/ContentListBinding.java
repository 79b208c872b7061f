package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telnonix.myanmartextbook.R;

/**
 * View references for a content list screen, all three set once at construction.
 */
public final class ContentListBinding {
  public final ConstraintLayout rootView;
  public final RecyclerView listView;
  public final TextView titleView;

  public ContentListBinding(
    ConstraintLayout rootView,
    RecyclerView listView,
    TextView titleView
  ) {
    this.rootView = rootView;
    this.listView = listView;
    this.titleView = titleView;
  }

  /** Inflates activity_subject_list and binds its views. */
  public static ContentListBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_subject_list, null, false);
    return new ContentListBinding((ConstraintLayout) root, root.findViewById(R.id.rvSubject),
      root.findViewById(R.id.tvTitle));
  }
}
