/*
 * Binding that applies a changed avatar click listener later, on the UI thread. Callers set
 * listener, call notifyListenerChanged, then call scheduleRebind. A single posted executeBindings
 * then applies every change made since the last run.
 */
package com.welritia.andarbahar;

import android.view.View;

/**
 * Binding of dashboard_screen: a changed listener is put on the avatar at the next rebind.
 */
public class DashboardBindingImpl extends DashboardBinding {
    public View.OnClickListener listener;
    /**
     * Bit 1 means the listener has changed since the last rebind.
     */
    public long dirtyFlags;
    /**
     * True while a rebind is posted and hasn't run yet.
     */
    private boolean pendingRebind;

    public DashboardBindingImpl(View root) {
        super(root);
    }

    /** Marks the listener as changed, so the next rebind applies it. */
    public void notifyListenerChanged() {
        synchronized (this) {
            dirtyFlags |= 1L;
        }
    }

    /** Posts one rebind to the root view; further requests before it runs are merged into it. */
    public void scheduleRebind() {
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        // Posted outside the lock; the flag set just before keeps a second call from posting
        // again.
        root.post(this::executeBindings);
    }

    private void executeBindings() {
        long flags;
        synchronized (this) {
            // Read and reset under the same lock that notifyListenerChanged takes. A change made
            // after this reset needs another scheduleRebind to be applied.
            flags = dirtyFlags;
            dirtyFlags = 0;
            pendingRebind = false;
        }
        if ((flags & 1L) != 0) {
            // The listener field is read when the rebind runs, so the latest value set wins.
            avatarImage.setOnClickListener(listener);
        }
    }
}
