package app.reader.coroutine;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.telnonix.myanmartextbook.feature.reader.ReaderActivity;

// Injects the reader activity once, when its context becomes available
public class ReaderInjector implements OnContextAvailableListener {

    public final ReaderBaseActivity activity;

    public ReaderInjector(ReaderBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context value) {
        if (activity.injected) {
            return;
        }

        // The flag is set before injecting, so later callbacks do nothing and an inject that
        // throws is not retried; the activity must be a ReaderActivity or the cast fails.
        activity.injected = true;
        ((ReaderEntryPoint) activity.getComponentManager().generatedComponent()).inject((ReaderActivity) activity);
    }
}
