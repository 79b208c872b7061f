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

  /** Inflates activity_download and binds its views. */
  public static ContentItemBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_download, null, false);
    return new ContentItemBinding((ConstraintLayout) root, root.findViewById(R.id.btnRetry),
      root.findViewById(R.id.ivCover), root.findViewById(R.id.labelDownload), root.findViewById(R.id.progress),
      root.findViewById(R.id.tvCompletedCount), root.findViewById(R.id.tvSlash), root.findViewById(R.id.tvTotalCount));
  }
}
