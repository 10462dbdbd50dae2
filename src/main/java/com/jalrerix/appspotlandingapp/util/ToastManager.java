/*
 * Keeps one shared instance that shows at most one of its own toasts at a time. Each showToast
 * cancels the previous toast before making a new one. getInstance replaces the stored context on
 * every call under a lock, so each toast uses the context passed most recently.
 */
package com.jalrerix.appspotlandingapp.util;

import android.content.Context;
import android.widget.Toast;

public class ToastManager {
    private static Object lock = new Object();
    private static ToastManager instance = null;

    private Context context = null;
    private Toast toast = null;

    private ToastManager(Context context) {
        setContext(context);
    }

    public static ToastManager getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new ToastManager(context);
            }
            // The context is replaced even when the instance already exists, so later callers'
            // contexts override earlier ones.
            instance.setContext(context);
        }

        return instance;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public void showToast(String string, int duration) {
        // Cancelling first replaces an earlier message that is still showing instead of queueing
        // behind it.
        cancelToast();

        toast = Toast.makeText(context, string, duration);
        toast.show();
    }
}
