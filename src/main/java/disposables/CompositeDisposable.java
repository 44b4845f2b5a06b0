/*
 * Container that owns a set of disposables, disposes them all at once, and afterwards refuses new
 * ones. A volatile disposed flag gives a fast path without locking, and it is checked again inside
 * synchronized blocks that guard the lazily created resources set. dispose takes the set out under
 * the lock, then disposes its members outside the lock. It collects their failures and throws them
 * after every member has been tried.
 */
package disposables;

import java.util.ArrayList;

public final class CompositeDisposable implements Disposable, container.DisposableContainer {
    
    /**
     * Set only once, to true, inside the lock; reads outside the lock only serve the fast path.
     */
    public volatile boolean disposed;
    /**
     * Created on the first add and set to null on dispose, so the container drops its references.
     */
    public util.ObjectHashSet<Disposable> resources;

    @Override
    public final void dispose() {
        // Repeat calls return early; the flag is checked again under the lock so two concurrent
        // calls cannot both take the set.
        if (this.disposed) {
            return;
        }
        util.ObjectHashSet<Disposable> set;
        ArrayList errors = null;
        synchronized (this) {
            if (!this.disposed) {
                this.disposed = true;
                set = this.resources;
                this.resources = null;
            } else {
                return;
            }
        }
        // Members are disposed after the lock is released, so their dispose calls do not run under
        // this container's monitor.
        if (set != null) {
            // keys is the raw slot array, so empty slots are skipped by the instanceof test.
            for (Object obj : set.keys) {
                if (obj instanceof Disposable) {
                    try {
                        ((Disposable) obj).dispose();
                    } catch (Throwable th) {
                        // Failures are collected so one failing member does not stop the rest from
                        // being disposed.
                        navigation.CoroutineHelper.throwIfFatal(th);
                        if (errors == null) {
                            errors = new ArrayList();
                        }
                        errors.add(th);
                    }
                }
            }
            if (errors != null) {
                // A single failure is rethrown through wrapOrThrow; two or more become one
                // CompositeException.
                if (errors.size() == 1) {
                    throw util.ExceptionHelper.wrapOrThrow((Throwable) errors.get(0));
                } else {
                    throw new exceptions.CompositeException(errors);
                }
            }
        }
    }

    @Override
    public boolean add(Disposable disposable) {
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    util.ObjectHashSet<Disposable> set = this.resources;
                    if (set == null) {
                        set = new util.ObjectHashSet<>();
                        this.resources = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }
        disposable.dispose();
        return false;
    }

    @Override
    public boolean remove(Disposable disposable) {
        // Null is rejected before any disposed check.
        if (disposable == null) {
            throw new NullPointerException("disposables is null");
        }
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    util.ObjectHashSet<Disposable> set = this.resources;
                    if (set != null) {
                        Object[] objArr = set.keys;
                        int i = set.mask;
                        // spread the hash, then probe linearly for the entry
                        int hash = disposable.hashCode() * -1640531527;
                        int iSpread = (hash ^ hash >>> 16) & i;
                        Object obj = objArr[iSpread];
                        if (obj != null) {
                            if (!obj.equals(disposable)) {
                                Object obj2;
                                do {
                                    // The index wraps through the mask; with mask 15, a probe from
                                    // slot 15 moves to (15 + 1) & 15 = 0.
                                    iSpread = (iSpread + 1) & i;
                                    obj2 = objArr[iSpread];
                                    // An empty slot ends the probe: the disposable is not present.
                                    if (obj2 == null) {
                                        return false;
                                    }
                                } while (!obj2.equals(disposable));
                                set.removeEntry(iSpread, i, objArr);
                            } else {
                                set.removeEntry(iSpread, i, objArr);
                            }
                            return true;
                        }
                    }
                }
            }
        }
        // Also reached once disposed, because the set has been dropped.
        return false;
    }

    @Override
    public boolean removeAndDispose(Disposable disposable) {
        // Disposes only when this container actually held the disposable; otherwise the disposable
        // is left untouched and false is returned.
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }
}
