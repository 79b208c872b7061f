/*
 * A stateless dialog click listener, exposed as one shared instance so callers need not create new
 * ones.
 */
package app.reader.coroutine;

import android.content.DialogInterface;

// Closes the dialog without doing anything else
public final class CancelDialogListener implements DialogInterface.OnClickListener {

    public static final CancelDialogListener instance = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {

    }
}
