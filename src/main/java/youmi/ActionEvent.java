/*
 * Holds an action string and a payload of any type T, both set once in the constructor and read
 * back through the two getters.
 */
package youmi;

/**
 * 这是一个action事件模型,主要用于EventBus的事件触发
 */

public class ActionEvent<T> {
    public static final String DEFAULT_ACTION = "action_default";

    private final T payload;
    private final String action;

    public ActionEvent(String action, T payload) {
        this.action = action;
        this.payload = payload;
    }

    public String getAction() {
        return action;
    }

    public T getPayload() {
        return payload;
    }
}
