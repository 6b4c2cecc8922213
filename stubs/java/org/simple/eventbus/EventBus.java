/*
 * Stand-in for org.simple.eventbus.EventBus of the AndroidEventBus library (not served by any
 * registry). register() collects the object's @Subcriber methods (private ones too); post()
 * calls every such method whose parameter type accepts the event, on the main thread.
 * Subscribers are held weakly, so an object that is never unregistered can still be collected.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventBus {

    private static EventBus sDefault;

    private final List<Subscription> subscriptions = new ArrayList<Subscription>();

    public static synchronized EventBus getDefault() {
        if (sDefault == null) {
            sDefault = new EventBus();
        }
        return sDefault;
    }

    public synchronized void register(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.target.get() == subscriber) {
                return;
            }
        }
        Class<?> cls = subscriber.getClass();
        while (cls != null && !isFrameworkClass(cls.getName())) {
            for (Method method : cls.getDeclaredMethods()) {
                Subcriber annotation = method.getAnnotation(Subcriber.class);
                if (annotation == null || method.getParameterTypes().length != 1) {
                    continue;
                }
                method.setAccessible(true);
                subscriptions.add(new Subscription(subscriber, method, annotation.tag()));
            }
            cls = cls.getSuperclass();
        }
    }

    public synchronized void unregister(Object subscriber) {
        Iterator<Subscription> it = subscriptions.iterator();
        while (it.hasNext()) {
            Object target = it.next().target.get();
            if (target == null || target == subscriber) {
                it.remove();
            }
        }
    }

    public void post(final Object event) {
        final List<Subscription> matching = new ArrayList<Subscription>();
        synchronized (this) {
            Iterator<Subscription> it = subscriptions.iterator();
            while (it.hasNext()) {
                Subscription s = it.next();
                if (s.target.get() == null) {
                    it.remove();
                } else if (s.tag.length() == 0
                        && s.method.getParameterTypes()[0].isAssignableFrom(event.getClass())) {
                    matching.add(s);
                }
            }
        }
        // Every matching subscriber is called on the main thread here, because the stub's
        // annotation has only a tag. AndroidEventBus instead lets each subscriber method choose
        // its thread mode: the main thread by default, or the posting thread, or a background
        // thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(matching, event);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver(matching, event);
                }
            });
        }
    }

    private static void deliver(List<Subscription> matching, Object event) {
        for (Subscription s : matching) {
            Object target = s.target.get();
            if (target == null) {
                continue;
            }
            try {
                s.method.invoke(target, event);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            }
        }
    }

    private static boolean isFrameworkClass(String name) {
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }

    private static final class Subscription {
        final WeakReference<Object> target;
        final Method method;
        final String tag;

        Subscription(Object target, Method method, String tag) {
            this.target = new WeakReference<Object>(target);
            this.method = method;
            this.tag = tag;
        }
    }
}
