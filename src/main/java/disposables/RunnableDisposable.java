/*
 * Disposable that runs a wrapped Runnable at most once, holding it in an AtomicReference that
 * dispose clears.
 */
package disposables;

import java.util.concurrent.atomic.AtomicReference;

public final class RunnableDisposable extends AtomicReference<Runnable> implements Disposable {

    
    @Override
    public final void dispose() {
        Runnable runnable;
        // getAndSet(null) lets only one caller obtain the runnable even under concurrency; the get
        // check first skips the write when already disposed.
        if (get() != null && (runnable = (Runnable) getAndSet(null)) != null) {
            runnable.run();
        }
    }

    public RunnableDisposable(Runnable runnable) {
        super(runnable);
    }

    @Override
    public String toString() {
        // disposed reads true once the runnable has been cleared.
        return "RunnableDisposable(disposed=" + (get() == null) + ", " + get() + ")";
    }
}
