/*
 * Keeps one float view per concrete class in a process-wide singleton. create instantiates the
 * class by reflection, runs the three creation steps in order and stores the result under its
 * class. destroy and destroyAll tear views down and drop them from the map.
 */
package com.ss.union.game.sdk.common.ui.floatview;

import org.joor.Reflect;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FloatViewManager {
    private static FloatViewManager INSTANCE = new FloatViewManager();
    private Map<Class<? extends BaseFloatView>, BaseFloatView> views = new HashMap<>();

    public static FloatViewManager getInstance() {
        return INSTANCE;
    }

    /**
     * The target class needs a constructor with no arguments; a later create for the same class
     * replaces the map entry.
     */
    public <T extends BaseFloatView> T create(FloatIntent intent) {
        T view = (T) Reflect.onClass(intent.targetClass).create().get();
        view.attachIntent(intent);
        view.onCreateView();
        view.onViewCreated();
        views.put(intent.targetClass, view);
        return view;
    }

    public IFloatView get(Class<? extends IFloatView> cls) {
        return views.get(cls);
    }

    public void destroy(Class<? extends IFloatView> cls) {
        IFloatView cur = views.get(cls);
        if (cur == null) {
            return;
        }
        cur.onDestroyed();
        views.remove(cls);
    }

    public void destroyAll() {
        // Iterates over a copy because destroy removes entries from views, which would break
        // iteration over the live map.
        Iterator<Map.Entry<Class<? extends BaseFloatView>, BaseFloatView>> itor = new HashMap<>(views).entrySet().iterator();
        while (itor.hasNext()) {
            destroy(itor.next().getKey());
        }
        views.clear();
    }

    /**
     * Forwards lifecycle calls to a weakly held view and does nothing once that view has been
     * collected.
     */
    static class ViewLifecycleForwarder implements IFloatView {
        private WeakReference<IFloatView> viewRef;

        public ViewLifecycleForwarder(IFloatView view) {
            viewRef = new WeakReference<>(view);
        }

        public <T extends IFloatView> T getView() {
            return (T) viewRef.get();
        }


        @Override
        public void onResumed() {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().onResumed();
            }
        }

        @Override
        public void onPaused() {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().onPaused();
            }
        }

        @Override
        public void onDestroyed() {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().onDestroyed();
            }
        }
    }
}
