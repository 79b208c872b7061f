package app.layout;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

/**
 * About dialog views, fixed at construction.
 */
public final class FragmentAboutBinding {
  public final ConstraintLayout rootView;
  public final MaterialButton btnOk;
  public final TextView tvDescription;

  /**
   * Order matters: tvDescription is the first TextView argument and tvTitle is the second.
   */
  public FragmentAboutBinding(
    ConstraintLayout rootView,
    Barrier barrierNoti,
    MaterialButton btnOk,
    ImageView ivImage,
    TextView tvDescription,
    TextView tvTitle
  ) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.tvDescription = tvDescription;
  }
}
