/*
 * Wraps a pools.SimplePool so that acquire builds an object through a Factory when the pool hands
 * out none, and release runs a Resetter before giving the object back. For Poolable objects the
 * released flag of their pool state is cleared on acquire and set on release. create wires this up
 * with a resetter that does nothing.
 */
package app.pool;

import android.util.Log;

public final class FactoryPools {
    /**
     * Shared by every pool from create; the unchecked cast is harmless because reset ignores its
     * argument.
     */
    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
        }
    };

    public static <T extends Poolable> ResettingPool<T> create(int size, Factory<T> factory) {
        pools.SimplePool<T> pool = new pools.SimplePool<>(size);
        //noinspection unchecked
        return new ResettingPool<>(pool, factory, (Resetter<T>) NO_OP_RESETTER);
    }

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(T object);
    }

    public interface Poolable {
        StateVerifier.PoolState getPoolState();
    }

    public static final class ResettingPool<T> implements pools.Pool<T> {
        public final pools.Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public ResettingPool(pools.SimplePool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            // A null from the pool means it had nothing stored, so a fresh object is built
            // instead.
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    result.getClass().toString();
                }
            }
            if (result instanceof FactoryPools.Poolable) {
                ((FactoryPools.Poolable) result).getPoolState().released = false;
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getPoolState().released = true;
            }
            // Reset runs after the flag is set and before the object re-enters the pool, so it
            // happens before any later acquire can return it.
            resetter.reset(instance);
            return pool.release(instance);
        }
    }
}
