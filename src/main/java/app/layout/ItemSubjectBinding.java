package app.layout;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding that exposes a cover image and its title for one item.
 */
public final class ItemSubjectBinding {
  public final ImageView ivCover;
  public final TextView tvTitle;

  public ItemSubjectBinding(
    ConstraintLayout rootView,
    ImageView ivCover,
    TextView tvTitle
  ) {
    this.ivCover = ivCover;
    this.tvTitle = tvTitle;
  }
}
