package app.textbook.core;

import android.app.Application;

import com.telnonix.myanmartextbook.App;
import com.telnonix.myanmartextbook.App_GeneratedInjector;
import com.telnonix.myanmartextbook.DaggerApp_HiltComponents_SingletonC;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base application that builds Hilt's singleton component and injects App through it, before
 * App's own start work runs.
 */
public abstract class BaseApplication extends Application implements GeneratedComponentManagerHolder {
  public final ApplicationComponentManager componentManager = new ApplicationComponentManager(
    () -> DaggerApp_HiltComponents_SingletonC.builder()
      .applicationContextModule(new ApplicationContextModule(this))
      .build());

  @Override
  public ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    // App's worker factory is injected before App.onCreate goes on.
    ((App_GeneratedInjector) generatedComponent()).injectApp((App) this);
    super.onCreate();
  }
}
