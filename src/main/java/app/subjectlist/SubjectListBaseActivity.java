package app.subjectlist;

import h.b.k.h_2;
import h.o.g0;

import j.a.b.c;

public abstract class SubjectListBaseActivity extends h_2 implements c {

    public final Object lock = new Object();

    /**
     * volatile is needed for the double-checked locking so other threads never see a half-built
     * manager.
     */
    public volatile j.a.a.c.d.a componentManager;

    public boolean injected = false;

    // Created lazily with double-checked locking.
    public final j.a.a.c.d.a getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new j.a.a.c.d.a(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object d() {
        return getComponentManager().d();
    }

    public SubjectListBaseActivity() {
        // Registered from the constructor; the injector's flag keeps injection to one run.
        a(new SubjectListInjector(this));
    }

    @Override
    public g0.b j() {
        return j.a.a.c.a.a(this);
    }
}
