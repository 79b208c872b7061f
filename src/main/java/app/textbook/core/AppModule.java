/*
 * Tells Hilt how to build the app's singletons. One ContentService feeds one Downloader, which
 * shares the single ErrorReporter. That Downloader, together with the application context, feeds
 * one TextbookStore. The last binding puts the download worker's assisted factory into the map
 * that Hilt's worker factory reads.
 */
package app.textbook.core;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import app.catalog.ContentService;
import app.catalog.DownloadCoordinator;
import app.catalog.Downloader;
import app.catalog.TextbookRepository;
import app.catalog.TextbookStore;
import app.crashlytics.CrashlyticsReporter;
import app.crashlytics.ErrorReporter;
import app.download.coroutine.DownloadWorkerInjector;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** The app's singletons, and DownloadWorker's factory for App's HiltWorkerFactory. */
@Module
@InstallIn(SingletonComponent.class)
public abstract class AppModule {
  /** Downloads pass absolute URLs; the base URL is the textbook host. */
  @Provides
  @Singleton
  static ContentService contentService() {
    // Retrofit will not build without a base URL, even when every call passes its own address
    // through @Url.
    return new Retrofit.Builder()
      .baseUrl("http://mdep.moe.edu.mm/")
      .client(new OkHttpClient())
      .build()
      .create(ContentService.class);
  }

  @Provides
  @Singleton
  static ErrorReporter errorReporter() {
    return new CrashlyticsReporter();
  }

  @Provides
  @Singleton
  static Downloader downloader(ContentService contentService, ErrorReporter errorReporter) {
    return new DownloadCoordinator(contentService, errorReporter);
  }

  @Provides
  @Singleton
  static TextbookStore textbookStore(@ApplicationContext Context context, Downloader downloader) {
    return new TextbookRepository(context, downloader);
  }

  /**
   * The key must equal the worker's fully qualified class name, because the worker factory looks
   * up this map by that name.
   */
  @Binds
  @IntoMap
  @StringKey("com.telnonix.myanmartextbook.feature.download.DownloadWorker")
  abstract WorkerAssistedFactory<? extends ListenableWorker> downloadWorker(DownloadWorkerInjector factory);
}
