package app.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ActivityGradeListBinding {
  public final ConstraintLayout rootView;
  public final View groupName;
  public final RecyclerView rvGrade;

  /**
   * The fields keep the root, the name group and the list; arguments must be passed in declared
   * order.
   */
  public ActivityGradeListBinding(
    ConstraintLayout rootView,
    View groupName,
    ImageView ivIcon,
    RecyclerView rvGrade,
    TextView tvAppName
  ) {
    this.rootView = rootView;
    this.groupName = groupName;
    this.rvGrade = rvGrade;
  }
}
