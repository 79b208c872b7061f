/*
 * Holds the title text view of one content item; the passed root layout is not stored.
 */
package app.layout;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemContentBinding {
  public final TextView tvTitle;

  public ItemContentBinding(ConstraintLayout rootView, TextView tvTitle) {
    this.tvTitle = tvTitle;
  }
}
