/*
 * Base activity that supplies Hilt's activity component. The constructor registers
 * SubjectListInjector, which injects the activity once its context becomes available.
 * getComponentManager creates the shared ActivityComponentManager on first use. ViewModel
 * factories are routed through Hilt's activity factory.
 */
package app.subjectlist;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class SubjectListBaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    /**
     * Guards creation of the component manager only.
     */
    public final Object lock = new Object();

    /**
     * volatile lets the unlocked first check see a fully built manager published by another
     * thread.
     */
    public volatile ActivityComponentManager componentManager;

    /**
     * Read and set by SubjectListInjector so that injection happens at most once per instance.
     */
    public boolean injected = false;

    // Created lazily with double-checked locking.
    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public SubjectListBaseActivity() {
        // The listener is registered in the constructor, so it is in place before the context is
        // made available.
        addOnContextAvailableListener(new SubjectListInjector(this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt wraps the activity's normal factory so that Hilt-aware ViewModels can be built.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
