package com.telnonix.myanmartextbook;

import android.app.Application;

import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Does for the app what Robolectric leaves to the host, as an Android device would. */
public final class Host {
  private Host() {
  }

  /**
   * Names the application's process (WorkManager runs work only in the default process) and
   * creates the manifest's Firebase provider, which initialises Firebase.
   */
  public static Application boot() {
    Application app = RuntimeEnvironment.getApplication();
    app.getApplicationInfo().processName = app.getPackageName();
    Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
    return app;
  }
}
