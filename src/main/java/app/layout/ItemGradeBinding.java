package app.layout;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class ItemGradeBinding {
  public final TextView tvGrade;
  public final TextView tvId;
  public final TextView tvLevel;

  /**
   * The four TextViews are positional (grade name, id, level, then no-subject text), so argument
   * order must match.
   */
  public ItemGradeBinding(
    CardView rootView,
    ImageView ivArrow,
    TextView tvGrade,
    TextView tvId,
    TextView tvLevel,
    TextView tvNoSubject
  ) {
    this.tvGrade = tvGrade;
    this.tvId = tvId;
    this.tvLevel = tvLevel;
  }
}
