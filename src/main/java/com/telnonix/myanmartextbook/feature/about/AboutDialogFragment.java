/*
 * Builds the about dialog by inflating the about layout, checking that five views exist, wrapping
 * them in a FragmentAboutBinding and placing the root in an AlertDialog. The description TextView
 * is made scrollable and given a fixed text. That text is used as written, or after
 * MDetect.INSTANCE.getText when MDetect.INSTANCE.isUnicode() is false. The OK button closes the
 * dialog. If any expected view is missing from the layout, onCreateDialog throws a
 * NullPointerException naming the first missing one instead of returning a dialog.
 */
package com.telnonix.myanmartextbook.feature.about;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.telnonix.myanmartextbook.R;

import app.layout.FragmentAboutBinding;
import kotlin.jvm.internal.Intrinsics;
import mdetect.MDetect;

public final class AboutDialogFragment extends DialogFragment {

    /**
     * Assigned in onCreateDialog only after all five views were found, so it stays null before
     * then and whenever a view is missing.
     */
    public FragmentAboutBinding binding;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireActivity() throws IllegalStateException when the fragment is not attached, so
        // past this line the activity is present.
        Activity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with no parent and attachToRoot false, because the dialog, not a container,
        // will host this view.
        View view = inflater.inflate(R.layout.fragment_about, null, false);
        // The views are checked in a fixed order: barrierNoti, btnOk, ivImage, tvDescription,
        // tvTitle. The first one not found skips all later lookups and records its id name in
        // missingId.
        Barrier barrierNoti = view.findViewById(R.id.barrierNoti);
        // Holds the id name of the first missing view. It is never read on the success path, which
        // returns before the throw.
        String missingId;
        if (barrierNoti != null) {
            MaterialButton btnOk = view.findViewById(R.id.btnOk);
            if (btnOk != null) {
                ImageView ivImage = view.findViewById(R.id.ivImage);
                if (ivImage != null) {
                    TextView tvDescription = view.findViewById(R.id.tvDescription);
                    if (tvDescription != null) {
                        TextView tvTitle = view.findViewById(R.id.tvTitle);
                        if (tvTitle != null) {
                            // The layout root is cast to ConstraintLayout, so a layout with a
                            // different root type would throw ClassCastException here.
                            FragmentAboutBinding binding = new FragmentAboutBinding((ConstraintLayout) view, barrierNoti, btnOk, ivImage, tvDescription,
                                    tvTitle);
                            // A constructor result is never null, so this check always passes.
                            Intrinsics.checkNotNullExpressionValue(binding, "FragmentAboutBinding.inf\u2026ctivity().layoutInflater)");
                            // Kept in the fragment's binding field.
                            this.binding = binding;
                            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                            // The custom root becomes the dialog's view. This has to happen before
                            // builder.create() builds the dialog.
                            builder.setView(binding.rootView);
                            TextView textView = binding.tvDescription;
                            Intrinsics.checkNotNullExpressionValue(textView, "binding.tvDescription");
                            // Lets the description scroll inside its TextView when the text is
                            // taller than the view.
                            textView.setMovementMethod(new ScrollingMovementMethod());
                            // Text shown when MDetect.INSTANCE.isUnicode() returns true.
                            String description = "\u1015\u100a\u102c\u101b\u1031\u1038\u101d\u1014\u103a\u1000\u103c\u102e\u1038\u100c\u102c\u1014\u104f \u1010\u101b\u102c\u1038\u101d\u1004\u103a \u1005\u102c\u1019\u103b\u1000\u103a\u1014\u103e\u102c\u1019\u103e \u1021\u1001\u103c\u1031\u1001\u1036\u101e\u1004\u103a\u101b\u102d\u102f\u1038\u101e\u1005\u103a\u1016\u1010\u103a\u1005\u102c\u1021\u102f\u1015\u103a\u1019\u103b\u102c\u1038\u1000\u102d\u102f \u1016\u1010\u103a\u101b\u101c\u103d\u101a\u103a\u1005\u1031\u101b\u1014\u103a \u1005\u102f\u1005\u100a\u103a\u1038\u1011\u102c\u1038\u1001\u103c\u1004\u103a\u1038\u1016\u103c\u1005\u103a\u101e\u100a\u103a\u104b\n" +
                                    "\u1016\u1010\u103a\u1005\u102c\u1021\u102f\u1015\u103a\u1019\u103b\u102c\u1038 \u101b\u101a\u1030\u1001\u103b\u102d\u1014\u103a\u1010\u103d\u1004\u103a \u1021\u1004\u103a\u1010\u102c\u1014\u1000\u103a\u101b\u103e\u102d\u101b\u1014\u103a\u101c\u102d\u102f\u1021\u1015\u103a\u1015\u103c\u102e\u1038 \u1021\u1004\u103a\u1010\u102c\u1014\u1000\u103a\u1019\u101b\u103e\u102d\u101e\u1031\u102c \u1019\u100a\u103a\u101e\u100a\u1037\u103a\u1021\u1001\u103b\u102d\u1014\u103a\u1010\u103d\u1004\u103a\u1019\u1006\u102d\u102f \u1015\u103c\u1014\u103a\u101c\u100a\u103a\u1016\u1010\u103a\u101b\u103e\u102f\u1014\u102d\u102f\u1004\u103a\u1019\u100a\u103a\u1016\u103c\u1005\u103a\u101e\u100a\u103a\u104b\n\n" +
                                    "\u1016\u1010\u103a\u1005\u102c\u1021\u102f\u1015\u103a\u1019\u103b\u102c\u1038\u101e\u100a\u103a \u1015\u100a\u102c\u101b\u1031\u1038\u101d\u1014\u103a\u1000\u103c\u102e\u1038\u100c\u102c\u1014\u104f \u1019\u1030\u1015\u102d\u102f\u1004\u103a\u1016\u103c\u1005\u103a\u101e\u100a\u103a\u104b\n\n" +
                                    "\u1024 android application \u1000\u102d\u102f \u1019\u100a\u103a\u101e\u1030\u1019\u1006\u102d\u102f \u1021\u1001\u1019\u1032\u1037 \u101e\u102f\u1036\u1038\u1005\u103d\u1032\u1014\u102d\u102f\u1004\u103a\u104d \u1015\u103c\u1014\u103a\u101c\u100a\u103a\u1016\u103c\u1014\u1037\u103a\u101d\u1031\u1014\u102d\u102f\u1004\u103a\u101e\u100a\u103a\u104b \u101e\u102d\u102f\u1037\u101e\u1031\u102c\u103a\u1021\u1001\u1000\u103c\u1031\u1038\u1004\u103d\u1031\u101a\u1030\u104d \u101b\u1031\u102c\u1004\u103a\u1038\u1001\u103b\u1001\u103c\u1004\u103a\u1038\u1019\u103e \u1010\u102c\u1038\u1019\u103c\u1005\u103a\u1011\u102c\u1038\u101e\u100a\u103a\u104b\n\n" +
                                    "\u1021\u1000\u103c\u1036\u1015\u103c\u102f\u1001\u103b\u1000\u103a\u1019\u103b\u102c\u1038\u101b\u103e\u102d\u1015\u102b\u1000 https://forms.gle/FORM_ID \u1000\u102d\u102f\u1014\u103e\u102d\u1015\u103a\u104d \u1021\u1000\u103c\u1036\u1015\u103c\u102f\u1014\u102d\u102f\u1004\u103a\u101e\u100a\u103a\u104b";
                            // Otherwise the same literal is passed through MDetect.INSTANCE.getText(String),
                            // and its result is shown.
                            if (!MDetect.INSTANCE.isUnicode()) {
                                // The literal here must match the one above word for word, so any
                                // change to the wording has to be made in both places.
                                description = MDetect.INSTANCE.getText("\u1015\u100a\u102c\u101b\u1031\u1038\u101d\u1014\u103a\u1000\u103c\u102e\u1038\u100c\u102c\u1014\u104f \u1010\u101b\u102c\u1038\u101d\u1004\u103a \u1005\u102c\u1019\u103b\u1000\u103a\u1014\u103e\u102c\u1019\u103e \u1021\u1001\u103c\u1031\u1001\u1036\u101e\u1004\u103a\u101b\u102d\u102f\u1038\u101e\u1005\u103a\u1016\u1010\u103a\u1005\u102c\u1021\u102f\u1015\u103a\u1019\u103b\u102c\u1038\u1000\u102d\u102f \u1016\u1010\u103a\u101b\u101c\u103d\u101a\u103a\u1005\u1031\u101b\u1014\u103a \u1005\u102f\u1005\u100a\u103a\u1038\u1011\u102c\u1038\u1001\u103c\u1004\u103a\u1038\u1016\u103c\u1005\u103a\u101e\u100a\u103a\u104b\n" +
                                        "\u1016\u1010\u103a\u1005\u102c\u1021\u102f\u1015\u103a\u1019\u103b\u102c\u1038 \u101b\u101a\u1030\u1001\u103b\u102d\u1014\u103a\u1010\u103d\u1004\u103a \u1021\u1004\u103a\u1010\u102c\u1014\u1000\u103a\u101b\u103e\u102d\u101b\u1014\u103a\u101c\u102d\u102f\u1021\u1015\u103a\u1015\u103c\u102e\u1038 \u1021\u1004\u103a\u1010\u102c\u1014\u1000\u103a\u1019\u101b\u103e\u102d\u101e\u1031\u102c \u1019\u100a\u103a\u101e\u100a\u1037\u103a\u1021\u1001\u103b\u102d\u1014\u103a\u1010\u103d\u1004\u103a\u1019\u1006\u102d\u102f \u1015\u103c\u1014\u103a\u101c\u100a\u103a\u1016\u1010\u103a\u101b\u103e\u102f\u1014\u102d\u102f\u1004\u103a\u1019\u100a\u103a\u1016\u103c\u1005\u103a\u101e\u100a\u103a\u104b\n\n" +
                                        "\u1016\u1010\u103a\u1005\u102c\u1021\u102f\u1015\u103a\u1019\u103b\u102c\u1038\u101e\u100a\u103a \u1015\u100a\u102c\u101b\u1031\u1038\u101d\u1014\u103a\u1000\u103c\u102e\u1038\u100c\u102c\u1014\u104f \u1019\u1030\u1015\u102d\u102f\u1004\u103a\u1016\u103c\u1005\u103a\u101e\u100a\u103a\u104b\n\n" +
                                        "\u1024 android application \u1000\u102d\u102f \u1019\u100a\u103a\u101e\u1030\u1019\u1006\u102d\u102f \u1021\u1001\u1019\u1032\u1037 \u101e\u102f\u1036\u1038\u1005\u103d\u1032\u1014\u102d\u102f\u1004\u103a\u104d \u1015\u103c\u1014\u103a\u101c\u100a\u103a\u1016\u103c\u1014\u1037\u103a\u101d\u1031\u1014\u102d\u102f\u1004\u103a\u101e\u100a\u103a\u104b \u101e\u102d\u102f\u1037\u101e\u1031\u102c\u103a\u1021\u1001\u1000\u103c\u1031\u1038\u1004\u103d\u1031\u101a\u1030\u104d \u101b\u1031\u102c\u1004\u103a\u1038\u1001\u103b\u1001\u103c\u1004\u103a\u1038\u1019\u103e \u1010\u102c\u1038\u1019\u103c\u1005\u103a\u1011\u102c\u1038\u101e\u100a\u103a\u104b\n\n" +
                                        "\u1021\u1000\u103c\u1036\u1015\u103c\u102f\u1001\u103b\u1000\u103a\u1019\u103b\u102c\u1038\u101b\u103e\u102d\u1015\u102b\u1000 https://forms.gle/FORM_ID \u1000\u102d\u102f\u1014\u103e\u102d\u1015\u103a\u104d \u1021\u1000\u103c\u1036\u1015\u103c\u102f\u1014\u102d\u102f\u1004\u103a\u101e\u100a\u103a\u104b");
                            }
                            // Shows either the literal as written or MDetect's returned copy of
                            // it, depending on the branch above.
                            textView.setText(description);
                            MaterialButton button = binding.btnOk;
                            // A click dismisses this dialog.
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    // DialogFragment.dismiss() closes the dialog and also removes
                                    // the fragment, so the fragment does not linger with a closed
                                    // dialog.
                                    AboutDialogFragment.this.dismiss();
                                }
                            });
                            // Returning the built dialog lets DialogFragment show it and manage
                            // its lifetime; the builder itself is never shown.
                            AlertDialog dialog = builder.create();
                            Intrinsics.checkNotNullExpressionValue(dialog, "builder.create()");
                            return dialog;
                        }
                        // Reached only when every earlier view was found but tvTitle was not.
                        missingId = "tvTitle";
                    } else {
                        missingId = "tvDescription";
                    }
                } else {
                    missingId = "ivImage";
                }
            } else {
                missingId = "btnOk";
            }
        } else {
            missingId = "barrierNoti";
        }
        // For example, if btnOk is absent, missingId is "btnOk" and the message reads "Missing
        // required view with ID: btnOk"; ivImage and the later views are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onDestroyView() {
        // Adds nothing beyond DialogFragment's own teardown.
        super.onDestroyView();
    }
}
