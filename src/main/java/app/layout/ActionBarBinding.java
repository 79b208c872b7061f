package app.layout;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

/**
 * Action bar views, fixed at construction.
 */
public final class ActionBarBinding {
  public final ConstraintLayout rootView;
  public final MaterialButton actionButton;
  public final TextView label;

  /**
   * Order matters: label is the first TextView argument and titleView is the second.
   */
  public ActionBarBinding(
    ConstraintLayout rootView,
    Barrier barrier,
    MaterialButton actionButton,
    ImageView appIcon,
    TextView label,
    TextView titleView
  ) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.label = label;
  }
}
