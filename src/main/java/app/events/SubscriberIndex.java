/*
 * Supplies EventBus with prebuilt subscriber data so it can skip reflective method lookup for the
 * listed classes. The static block fills a class-keyed map once, and getSubscriberInfo returns
 * null for any class that was never registered.
 */
package app.events;

import blitz.wrapper.BlitzSdkWrapper;
import blitz.wrapper.SdkEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class SubscriberIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INFO;

    static {
        SUBSCRIBER_INFO = new HashMap<>();

        // BlitzSdkWrapper's onSdkProxyEvent receives each posted SdkEvent on the main thread, and
        // the true flag asks EventBus to also check superclasses.
        register(new SimpleSubscriberInfo(BlitzSdkWrapper.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onSdkProxyEvent", SdkEvent.class, ThreadMode.MAIN),
        }));

    }

    private static void register(SubscriberInfo info) {
        SUBSCRIBER_INFO.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        return SUBSCRIBER_INFO.get(subscriberClass);
    }
}
