/*
 * Base for objects that follow an activity's lifecycle. The constructor subscribes, onStateChanged
 * maps four events to overridable no-op hooks, and the subscription ends itself after destroy.
 * ON_START and ON_PAUSE reach no hook.
 */
package com.gardenor.basiclib.baseui.mvvm.lifecycle;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Follows an activity's lifecycle from the moment it is created: events the activity already
 * passed are replayed, so onCreate runs even for an activity that is already resumed.
 */
public abstract class BaseLifecycle implements LifecycleEventObserver {

    public BaseLifecycle(Activity activity) {
        // An activity that is not a LifecycleOwner gets no observer, so none of the hooks ever run
        // for it.
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(this);
        }
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
                onCreate();
                break;
            case ON_RESUME:
                onResume();
                break;
            case ON_STOP:
                onStop();
                break;
            case ON_DESTROY:
                onDestroy();
                // Removing the observer after onDestroy lets the lifecycle drop its reference to
                // this object once the activity is finished.
                source.getLifecycle().removeObserver(this);
                break;
            default:
                break;
        }
    }
}
