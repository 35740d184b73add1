/*
 * Keeps one process-wide integer, starting at 0, in a single instance created when the class
 * loads, and writes to it go through a synchronized setter.
 */
package app.contact;

/**
 * 全局状态管理
 */

public class StateHolder {
    private static StateHolder INSTANCE = new StateHolder();

    public static StateHolder getInstance(){
        return INSTANCE;
    }

    private int value = 0;

    public int getValue(){
        return value;
    }

    public synchronized void setValue(int newValue){
        this.value = newValue;
    }
}
