package app.layout;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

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
}
