/*
 * Keeps one shared list of weakly held listeners behind a lazily created singleton and fans each
 * event out to them. subscribe, unsubscribe and the collecting step of sendEvent all lock on the
 * list itself. The onEvent calls run only after that lock is released, so a listener never holds
 * the list lock while it runs.
 */
package ru.tordarix.vdgb_notification;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Process-wide event bus: any code sends an event (an int code plus optional data) and every
 * subscribed {@link Listener} receives it.
 * <p>
 * Listeners are held through weak references, so an Activity that subscribes and never
 * unsubscribes does not leak; a collected listener is dropped on the next send. Events are
 * delivered synchronously on the thread that calls {@link #sendEvent(int, Object)}, so a listener
 * that touches the UI must switch to the main thread itself.
 */
public class DataObserver {
    /**
     * Receiver of events sent through {@link DataObserver}.
     */
    public interface Listener {
        /**
         * @param id   код команды
         * @param data дополнительные данные (может быть равно NULL)
         */
        void onEvent(int id, Object data);
    }

    /**
     * volatile makes the fully built instance visible to threads that read the field outside the
     * lock in getInstance.
     */
    private static volatile DataObserver sInstance;

    /**
     * Guarded by its own monitor. An entry whose listener was collected stays here until the next
     * sendEvent or unsubscribe removes it.
     */
    private final List<WeakReference<Listener>> mListeners = new ArrayList<>();

    private DataObserver() {
    }

    /**
     * The lock is taken only while the instance is still null.
     */
    public static DataObserver getInstance() {
        if (sInstance == null) {
            synchronized (DataObserver.class) {
                // Checked again under the lock because two threads can both see null before either
                // of them enters.
                if (sInstance == null) sInstance = new DataObserver();
            }
        }
        return sInstance;
    }

    /**
     * Adds a listener. Subscribing the same listener again has no effect, so it never gets an
     * event twice. A null listener is ignored.
     */
    public void subscribe(Listener listener) {
        if (listener == null)
            return;
        synchronized (mListeners) {
            // The comparison is by identity, so two distinct listeners that are equal by equals
            // are both kept.
            for (WeakReference<Listener> ref : mListeners)
                if (ref.get() == listener)
                    return;
            mListeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * Removes a listener; unknown or null listeners are ignored.
     */
    public void unsubscribe(Listener listener) {
        synchronized (mListeners) {
            Iterator<WeakReference<Listener>> it = mListeners.iterator();
            while (it.hasNext()) {
                Listener current = it.next().get();
                // Cleared references are removed along the way; a call with null matches only
                // those entries, so it just prunes collected listeners.
                if (current == null || current == listener)
                    it.remove();
            }
        }
    }

    /**
     * Delivers the event to every live listener in subscription order, on the calling thread.
     * The listener list is copied first, so a listener may subscribe or unsubscribe from inside
     * onEvent.
     *
     * @param id   код команды
     * @param data дополнительные данные (может быть равно NULL)
     */
    public void sendEvent(int id, Object data) {
        List<Listener> receivers = new ArrayList<>();
        synchronized (mListeners) {
            Iterator<WeakReference<Listener>> it = mListeners.iterator();
            while (it.hasNext()) {
                Listener listener = it.next().get();
                if (listener == null)
                    it.remove();
                else
                    receivers.add(listener);
            }
        }
        // Every listener gets the same data object. A listener in the copy is held strongly, so it
        // is still called even if nothing else refers to it any more.
        for (Listener listener : receivers)
            listener.onEvent(id, data);
    }
}
