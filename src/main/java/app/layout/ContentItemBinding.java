package app.layout;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

/**
 * View references for one content item row, all fixed at construction.
 */
public final class ContentItemBinding {
  public final ConstraintLayout rootView;
  public final MaterialButton downloadButton;
  public final ImageView thumbnail;
  public final TextView titleView;
  public final ProgressBar progressBar;
  public final TextView subtitleView;
  public final TextView sizeView;

  /**
   * Argument order matters: the four TextViews are told apart only by position, so callers must
   * pass them in declared order.
   */
  public ContentItemBinding(
    ConstraintLayout rootView,
    MaterialButton downloadButton,
    ImageView thumbnail,
    TextView titleView,
    ProgressBar progressBar,
    TextView subtitleView,
    TextView emptyView,
    TextView sizeView
  ) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.thumbnail = thumbnail;
    this.titleView = titleView;
    this.progressBar = progressBar;
    this.subtitleView = subtitleView;
    this.sizeView = sizeView;
  }
}
