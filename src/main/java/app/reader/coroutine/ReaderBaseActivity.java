package app.reader.coroutine;

import h.o.g0;

public abstract class ReaderBaseActivity extends h.b.k.h_2 implements j.a.b.c {

    public volatile j.a.a.c.d.a componentManager;
    public final Object componentLock = new Object();
    /**
     * ReaderInjector sets this flag so that injection runs once.
     */
    public boolean injected = false;

    public ReaderBaseActivity() {
        super();
        a(new ReaderInjector(this));
    }

    public final j.a.a.c.d.a getComponentManager() {
        // Volatile field plus double check under the lock, so only one component manager is ever
        // created when threads race.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new j.a.a.c.d.a(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object d() {
        return getComponentManager().d();
    }

    @Override
    public g0.b j() {
        return j.a.a.c.a.a(this);
    }
}
