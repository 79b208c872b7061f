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
public final class PdfViewerBinding {
  public final ConstraintLayout rootView;
  public final ImageView previousButton;
  public final ImageView nextButton;
  public final ImageView zoomInButton;
  public final ImageView zoomOutButton;
  public final PDFView pdfView;
  public final RecyclerView pageList;

  /**
   * Two ConstraintLayout arguments lead, with rootView first; the four ImageViews are
   * distinguished only by their position.
   */
  public PdfViewerBinding(
    ConstraintLayout rootView,
    ConstraintLayout ignore,
    ImageView previousButton,
    ImageView nextButton,
    ImageView zoomInButton,
    ImageView zoomOutButton,
    PDFView pdfView,
    RecyclerView pageList
  ) {
    this.rootView = rootView;
    this.previousButton = previousButton;
    this.nextButton = nextButton;
    this.zoomInButton = zoomInButton;
    this.zoomOutButton = zoomOutButton;
    this.pdfView = pdfView;
    this.pageList = pageList;
  }

  /** Inflates activity_reader and binds its views. */
  public static PdfViewerBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_reader, null, false);
    return new PdfViewerBinding((ConstraintLayout) root, root.findViewById(R.id.layoutBar),
      root.findViewById(R.id.ivLeft), root.findViewById(R.id.ivRight), root.findViewById(R.id.ivMenu),
      root.findViewById(R.id.ivOption), root.findViewById(R.id.pdfView), root.findViewById(R.id.rvContent));
  }
}
