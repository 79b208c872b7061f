package com.telnonix.myanmartextbook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.provider.FirebaseInitProvider;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Does for the app what Robolectric leaves to the host, as an Android device would. */
public final class Host {
  private Host() {
  }

  /**
   * Names the application's process (WorkManager runs work only in the default process), creates
   * the manifest's Firebase provider, which initialises Firebase, and puts the device online on a
   * validated network. Each test is a new process: the last one's WorkManager instance goes.
   */
  public static Application boot() {
    Application app = RuntimeEnvironment.getApplication();
    app.getApplicationInfo().processName = app.getPackageName();
    Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
    ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
    shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
    try {
      for (String name : new String[] {"sDefaultInstance", "sDelegatedInstance"}) {
        Field instance = WorkManagerImpl.class.getDeclaredField(name);
        instance.setAccessible(true);
        instance.set(null, null);
      }
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
    return app;
  }
}
