/*
 * Handles popup menu clicks in the reader: only the delete item does anything, and it opens the
 * activity's delete dialog.
 */
package app.reader.coroutine;

import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;

import com.telnonix.myanmartextbook.R;
import com.telnonix.myanmartextbook.feature.reader.ReaderActivity;

public final class ReaderMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final ReaderActivity activity;

    public ReaderMenuListener(@NonNull ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        if (it.getItemId() == R.id.delete) {
            activity.showDeleteDialog();
        }
        // Every item returns false, delete included, so the click is reported as not handled.
        return false;
    }
}
