package cn.velvatra.framework.utils;

/**
 * No background step; onFinished is still posted to the main looper.
 */
public abstract class MainThreadTask extends BackgroundTask {

    public MainThreadTask(){
        runInBackground = false;
    }

    /**
     * do nothing
     */
    @Override
    protected void doInBackground() {}

    /**
     * runs on the main thread.
     */
    @Override
    abstract protected void onFinished();
}
