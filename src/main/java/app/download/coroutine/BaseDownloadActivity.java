package app.download.coroutine;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base activity that has the DownloadActivity injected through Hilt's generated component.
 * Injection only takes place once.
 */
public abstract class BaseDownloadActivity extends AppCompatActivity
    implements GeneratedComponentManager<Object> {
  /**
   * volatile is required so the double-checked locking in componentManager() publishes a fully
   * built instance.
   */
  public volatile ActivityComponentManager componentManager;

  // Lock for lazy creation of the component manager
  public final Object componentLock = new Object();

  /**
   * Set by ActivityInjectionCallback before injecting, so a repeated callback skips injection.
   */
  public boolean injected = false;

  /**
   * The listener must be registered before the context becomes available, which is why it is added
   * in the constructor.
   */
  public BaseDownloadActivity() {
    // Injects the activity once its context is available
    addOnContextAvailableListener(new ActivityInjectionCallback(this));
  }

  /**
   * Returns the component manager of this Activity, creating it on first use.
   */
  public final ActivityComponentManager componentManager() {
    // The outer check avoids locking after the first creation, and the inner check stops a racing
    // thread from creating a second manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory lets view models obtain their injected dependencies.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
