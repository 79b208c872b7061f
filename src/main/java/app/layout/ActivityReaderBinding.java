/*
 * Holds typed references to the views of activity_reader. inflate builds the layout, looks each
 * view up by id and hands the views to the constructor in parameter order. Callers then use the
 * public fields directly and pass rootView to setContentView.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.telnonix.myanmartextbook.R;

/**
 * View references for the PDF viewer screen, fixed at construction.
 */
public final class ActivityReaderBinding {
  public final ConstraintLayout rootView;
  public final ImageView ivLeft;
  public final ImageView ivRight;
  public final ImageView ivMenu;
  public final ImageView ivOption;
  public final PDFView pdfView;
  public final RecyclerView rvContent;

  /**
   * Two ConstraintLayout arguments lead, with rootView first; the four ImageViews are
   * distinguished only by their position.
   */
  public ActivityReaderBinding(
    ConstraintLayout rootView,
    ConstraintLayout layoutBar,
    ImageView ivLeft,
    ImageView ivRight,
    ImageView ivMenu,
    ImageView ivOption,
    PDFView pdfView,
    RecyclerView rvContent
  ) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.ivMenu = ivMenu;
    this.ivOption = ivOption;
    this.pdfView = pdfView;
    this.rvContent = rvContent;
  }

  /** Inflates activity_reader and binds its views. */
  public static ActivityReaderBinding inflate(LayoutInflater inflater) {
    // The layout is inflated with no parent and attachToRoot false, so the caller attaches the
    // root itself. findViewById returns null for any id the layout lacks.
    View root = inflater.inflate(R.layout.activity_reader, null, false);
    return new ActivityReaderBinding((ConstraintLayout) root, root.findViewById(R.id.layoutBar),
      root.findViewById(R.id.ivLeft), root.findViewById(R.id.ivRight), root.findViewById(R.id.ivMenu),
      root.findViewById(R.id.ivOption), root.findViewById(R.id.pdfView), root.findViewById(R.id.rvContent));
  }
}
