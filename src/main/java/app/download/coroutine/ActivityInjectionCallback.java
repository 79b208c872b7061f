/*
 * Runs Hilt member injection on a download activity the first time its context becomes available,
 * guarded by the activity's own injected flag.
 */
package app.download.coroutine;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.telnonix.myanmartextbook.feature.download.DownloadActivity;

/** Injects the {@link BaseDownloadActivity} once, when its context becomes available. */
public class ActivityInjectionCallback implements OnContextAvailableListener {
  public final BaseDownloadActivity activity;

  @Override
  public void onContextAvailable(Context context) {
    BaseDownloadActivity activity = this.activity;
    // The flag is set before injecting, so later context callbacks on the same activity skip
    // injection.
    if (!activity.injected) {
      activity.injected = true;
      DownloadActivityInjector injector =
        (DownloadActivityInjector) activity.componentManager().generatedComponent();
      // The cast requires the activity to be a DownloadActivity.
      injector.inject((DownloadActivity) activity);
    }
  }

  public ActivityInjectionCallback(BaseDownloadActivity activity) {
    this.activity = activity;
  }
}
