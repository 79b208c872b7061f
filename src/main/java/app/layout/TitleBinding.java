package app.layout;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding that exposes only the title view of its layout.
 */
public final class TitleBinding {
  public final TextView titleView;

  public TitleBinding(ConstraintLayout rootView, TextView titleView) {
    this.titleView = titleView;
  }
}
