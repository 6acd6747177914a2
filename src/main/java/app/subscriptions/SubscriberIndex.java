/*
 * Gives EventBus an index from subscriber class to the event methods it handles, so that once
 * added to an EventBus builder it can look them up without reflection. Each of the three classes
 * has one method, delivered on the Android main thread, for a Label or ResultBean event.
 */
package app.subscriptions;

import com.gardenor.baseclass.ui.BaseClassActivity;
import com.gardenor.baseclass.ui.h5.H5CourseFragment;
import com.gardenor.baseclass.view.OpenClassMsgView;
import com.gardenor.basiclib.bean.ResultBean;

import app.message.Label;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class SubscriberIndex implements SubscriberInfoIndex {
   /**
    * Filled once in the static block and only read afterwards.
    */
   private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

   static {
      SUBSCRIBER_INDEX = new HashMap<>();
      // The true argument tells EventBus to check superclasses for subscriber methods as well.
      putIndex(new SimpleSubscriberInfo(BaseClassActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onLogOutEvent", Label.class, ThreadMode.MAIN)}));
      putIndex(new SimpleSubscriberInfo(H5CourseFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onSvcEvent", ResultBean.class, ThreadMode.MAIN)}));
      putIndex(new SimpleSubscriberInfo(OpenClassMsgView.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onSvcEvent", ResultBean.class, ThreadMode.MAIN)}));
   }

   /**
    * A second entry for the same class would replace the first.
    */
   private static void putIndex(SubscriberInfo info) {
      SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
   }

   @Override
   public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
      // Classes not listed return null, so EventBus handles them another way.
      return SUBSCRIBER_INDEX.get(subscriberClass);
   }
}
