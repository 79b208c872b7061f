/*
 * Hilt entry point, installed in the activity component, that exposes member injection for
 * DownloadActivity; ActivityInjectionCallback calls it.
 */
package app.download.coroutine;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

import com.telnonix.myanmartextbook.feature.download.DownloadActivity;

/** Injects {@link DownloadActivity}. */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface DownloadActivityInjector {
  void inject(DownloadActivity activity);
}
