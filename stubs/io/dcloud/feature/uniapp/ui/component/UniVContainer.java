package io.dcloud.feature.uniapp.ui.component;

import android.content.Context;
import android.view.ViewGroup;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Stand-in for the uni-app host's view container (not served here, not rebuilt). Besides the
 * component's side (host view, context, events, activity hooks) it plays the host's part:
 * updateProperty and invokeMethod call the annotated methods, as the host does for page script.
 */
public abstract class UniVContainer<T extends ViewGroup> extends AbsVContainer {

    private final UniSDKInstance mInstance;
    private T mHost;

    public UniVContainer(UniSDKInstance instance, AbsVContainer parent, boolean isLazy, AbsComponentData basicComponentData) {
        mInstance = instance;
    }

    public UniVContainer(UniSDKInstance instance, AbsVContainer parent, String ref, boolean isLazy, AbsComponentData basicComponentData) {
        mInstance = instance;
    }

    public UniVContainer(UniSDKInstance instance, AbsVContainer parent, AbsComponentData basicComponentData) {
        mInstance = instance;
    }

    protected abstract T initComponentHostView(Context context);

    public T getHostView() {
        if (mHost == null) {
            mHost = initComponentHostView(getContext());
        }
        return mHost;
    }

    public Context getContext() {
        return mInstance.getContext();
    }

    public void fireEvent(String type, Map<String, Object> params) {
        mInstance.fireEvent(type, params);
    }

    public void onActivityPause() {
    }

    public void onActivityResume() {
    }

    public void onActivityDestroy() {
    }

    /**
     * The host's part: sets a property through the method annotated with its name.
     */
    public void updateProperty(String name, Object value) {
        for (Method m : getClass().getMethods()) {
            UniComponentProp prop = m.getAnnotation(UniComponentProp.class);
            if (prop != null && prop.name().equals(name)) {
                call(m, value);
                return;
            }
        }
        throw new IllegalArgumentException("no property " + name);
    }

    /**
     * The host's part: calls the no-argument script method of that name.
     */
    public void invokeMethod(String name) {
        for (Method m : getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == 0 && m.isAnnotationPresent(UniJSMethod.class)) {
                call(m);
                return;
            }
        }
        throw new IllegalArgumentException("no method " + name);
    }

    private void call(Method m, Object... args) {
        try {
            m.invoke(this, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
