package app.layout;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class CardBinding {
  public final TextView titleView;
  public final TextView subtitleView;
  public final TextView sizeView;

  /**
   * The four TextViews are positional (title, subtitle, size, then delete), so argument order must
   * match.
   */
  public CardBinding(
    CardView rootView,
    ImageView iconView,
    TextView titleView,
    TextView subtitleView,
    TextView sizeView,
    TextView deleteView
  ) {
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.sizeView = sizeView;
  }
}
