package cn.velvatra.framework.managers;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the listeners of one kind of event E with data T; subclasses publish to them.
 */
public abstract class BaseEventManager<E, T> {

    protected final List<UserEventListener<E, T>> listeners = new ArrayList<>();

    public void register(UserEventListener<E, T> listener) {
        // Duplicates are kept, so a listener registered twice is called twice.
        listeners.add(listener);
    }

    public void unregister(UserEventListener<E, T> listener) {
        // Removes one registration only.
        listeners.remove(listener);
    }

    public interface UserEventListener<E, T> {
        void onEvent(E event, T data);
    }
}
