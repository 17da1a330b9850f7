// Stand-in for Fabric API's Event: keeps callbacks in registration order; invoker() calls them as Fabric does.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.InteractionResult;

public class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    /**
     * The invoker calls every listener in order. For a callback that returns an InteractionResult,
     * the first result other than PASS wins and the rest are skipped; with none, PASS.
     */
    @SuppressWarnings("unchecked")
    public Event(Class<T> callbackType) {
        invoker = (T) Proxy.newProxyInstance(callbackType.getClassLoader(), new Class<?>[] {callbackType},
                (proxy, method, args) -> method.getDeclaringClass() == Object.class
                        ? method.invoke(this, args)
                        : callListeners(method, args));
    }

    private Object callListeners(Method method, Object[] args) throws Throwable {
        for (T listener : List.copyOf(listeners)) {
            Object result;
            try {
                result = method.invoke(listener, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            if (result instanceof InteractionResult interaction && interaction != InteractionResult.PASS) {
                return result;
            }
        }
        return method.getReturnType() == InteractionResult.class ? InteractionResult.PASS : null;
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return invoker;
    }
}
