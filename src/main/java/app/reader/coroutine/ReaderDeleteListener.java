package app.reader.coroutine;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.telnonix.myanmartextbook.feature.reader.ReaderActivity;
import com.telnonix.myanmartextbook.feature.reader.ReaderViewModel;

import l.s.c.p_2;

public final class ReaderDeleteListener implements DialogInterface.OnClickListener {

    public final ReaderActivity activity;

    /**
     * markerObject is ignored, and only the activity is kept.
     */
    public ReaderDeleteListener(@NonNull ReaderActivity activity, p_2 markerObject) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        final ReaderViewModel viewModel = ReaderActivity.viewModelOf(activity);
        // Starts OnClickDeleteCoroutine with the activity's view model. The pressed button's index
        // is not used.
        j.a.a.c.a.a(g.a.a.b.a.a(viewModel), null, null, new OnClickDeleteCoroutine(viewModel, null), 3, null);
    }
}
