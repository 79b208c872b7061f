package app.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class SubjectListBinding {
  public final ConstraintLayout rootView;
  public final View emptyView;
  public final RecyclerView recyclerView;

  /**
   * The fields keep the root, the empty view and the list; arguments must be passed in declared
   * order.
   */
  public SubjectListBinding(
    ConstraintLayout rootView,
    View emptyView,
    ImageView progressBar,
    RecyclerView recyclerView,
    TextView titleView
  ) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }
}
