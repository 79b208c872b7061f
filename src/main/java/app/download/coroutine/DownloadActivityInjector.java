package app.download.coroutine;

import com.telnonix.myanmartextbook.feature.download.DownloadActivity;

/** Injects {@link DownloadActivity}. */
public interface DownloadActivityInjector {
  /**
   * Called by ActivityInjectionCallback at most once per activity instance, guarded by the
   * injected flag.
   */
  void inject(DownloadActivity activity);
}
