package app.reader.coroutine;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelKt;

import com.telnonix.myanmartextbook.feature.reader.ReaderActivity;
import com.telnonix.myanmartextbook.feature.reader.ReaderViewModel;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ReaderDeleteListener implements DialogInterface.OnClickListener {

    public final ReaderActivity activity;

    /**
     * deleteMessage is ignored, and only the activity is kept.
     */
    public ReaderDeleteListener(@NonNull ReaderActivity activity, String deleteMessage) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        final ReaderViewModel viewModel = activity.getViewModel();
        // Starts onClickDelete (OnClickDeleteCoroutine.kt) with the activity's view model. The
        // pressed button's index is not used.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> OnClickDeleteCoroutineKt.onClickDelete(viewModel, continuation));
    }
}
