package app.layout;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding that exposes a thumbnail image and its title for one item.
 */
public final class ThumbnailBinding {
  public final ImageView thumbnail;
  public final TextView titleView;

  public ThumbnailBinding(
    ConstraintLayout rootView,
    ImageView thumbnail,
    TextView titleView
  ) {
    this.thumbnail = thumbnail;
    this.titleView = titleView;
  }
}
