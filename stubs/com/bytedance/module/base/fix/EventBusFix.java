// Stand-in for the module base library's EventBus fix (outside code): once an attached activity
// is destroyed, it is taken off the app's EventBus if it was registered there, so the bus keeps
// no destroyed screen.
package com.bytedance.module.base.fix;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import org.greenrobot.eventbus.EventBus;

public final class EventBusFix {
    private EventBusFix() {
    }

    public static void attach(LifecycleOwner owner) {
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY && EventBus.getDefault().isRegistered(source)) {
                EventBus.getDefault().unregister(source);
            }
        });
    }
}
