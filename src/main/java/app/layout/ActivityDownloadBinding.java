/*
 * Holds the views of the activity_download layout, each looked up by id once, right after the
 * layout is inflated.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.telnonix.myanmartextbook.R;

/**
 * View references for the download screen, all fixed at construction.
 */
public final class ActivityDownloadBinding {
  /**
   * Top view of the inflated layout; every other field is a descendant found under it by id.
   */
  public final ConstraintLayout rootView;
  public final MaterialButton btnRetry;
  public final ImageView ivCover;
  public final TextView labelDownload;
  public final ProgressBar progress;
  public final TextView tvCompletedCount;
  public final TextView tvTotalCount;

  public ActivityDownloadBinding(
    ConstraintLayout rootView,
    MaterialButton btnRetry,
    ImageView ivCover,
    TextView labelDownload,
    ProgressBar progress,
    TextView tvCompletedCount,
    TextView tvSlash,
    TextView tvTotalCount
  ) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.ivCover = ivCover;
    this.labelDownload = labelDownload;
    this.progress = progress;
    this.tvCompletedCount = tvCompletedCount;
    this.tvTotalCount = tvTotalCount;
  }

  /** Inflates activity_download and binds its views. */
  public static ActivityDownloadBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent and without attaching, so the caller must place rootView on screen
    // itself.
    View root = inflater.inflate(R.layout.activity_download, null, false);
    // The root is cast to ConstraintLayout, so the layout's top element must be one; findViewById
    // returns null for an id not in the layout, and the matching field then holds null.
    return new ActivityDownloadBinding((ConstraintLayout) root, root.findViewById(R.id.btnRetry),
      root.findViewById(R.id.ivCover), root.findViewById(R.id.labelDownload), root.findViewById(R.id.progress),
      root.findViewById(R.id.tvCompletedCount), root.findViewById(R.id.tvSlash), root.findViewById(R.id.tvTotalCount));
  }
}
