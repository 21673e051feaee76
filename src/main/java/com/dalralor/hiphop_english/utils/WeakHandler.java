/*
 * Posts Runnables to the main Looper through WeakRunnable wrappers. The Handler queue holds the
 * wrapper, and the wrapper holds the caller's Runnable only weakly. A map keyed by the Runnable
 * lists its pending wrappers, so removeCallbacks can find them. A wrapper takes itself out of that
 * map just before it runs, and does nothing if its Runnable was already collected.
 */
package com.dalralor.hiphop_english.utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A main-thread Handler that keeps only weak references to the posted Runnables, so a pending
 * post does not keep the screen that owns the Runnable alive. The owner holds the Runnable.
 */
public class WeakHandler {

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * WeakHashMap is not synchronized, so every access locks on it. An entry disappears once
     * nothing else holds its Runnable key.
     */
    private final Map<Runnable, List<WeakRunnable>> pending = new WeakHashMap<>();

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        WeakRunnable weak = new WeakRunnable(this, runnable);
        synchronized (pending) {
            List<WeakRunnable> list = pending.get(runnable);
            if (list == null) {
                list = new ArrayList<>();
                pending.put(runnable, list);
            }
            // Posting the same Runnable twice adds a second wrapper to the same list, so both
            // posts stay pending and both can be cancelled.
            list.add(weak);
        }
        return handler.postDelayed(weak, delayMillis);
    }

    /**
     * Removes every pending post of this Runnable.
     */
    public void removeCallbacks(Runnable runnable) {
        List<WeakRunnable> list;
        synchronized (pending) {
            // The list is taken out under the lock, and the Handler drops each wrapper outside it.
            list = pending.remove(runnable);
        }
        if (list == null) return;
        for (WeakRunnable weak : list) {
            handler.removeCallbacks(weak);
        }
    }

    private void done(Runnable runnable, WeakRunnable weak) {
        synchronized (pending) {
            List<WeakRunnable> list = pending.get(runnable);
            if (list != null) {
                list.remove(weak);
                if (list.isEmpty()) pending.remove(runnable);
            }
        }
    }

    private static class WeakRunnable implements Runnable {
        private final WeakHandler owner;
        private final WeakReference<Runnable> ref;

        WeakRunnable(WeakHandler owner, Runnable runnable) {
            this.owner = owner;
            ref = new WeakReference<>(runnable);
        }

        @Override
        public void run() {
            Runnable runnable = ref.get();
            if (runnable == null) return;
            // Deregistering before running means a Runnable that posts itself again from run()
            // keeps its new post in the map.
            owner.done(runnable, this);
            runnable.run();
        }
    }
}
