/*
 * publish calls each listener directly on the caller's thread, so listeners run on the main thread
 * when CameraActivity reports its result.
 */
package youmi.camera;

import cn.velvatra.framework.managers.BaseEventManager;
import cn.velvatra.framework.utils.SingletonFactory;

/**
 * Hands the image CameraActivity produced to the registered listeners.
 */
public class CameraManager extends BaseEventManager<CameraResultEvent, String> {

    public static CameraManager getInstance() {
        return SingletonFactory.getInstance(CameraManager.class);
    }

    public void publish(CameraResultEvent event, String path) {
        for (UserEventListener<CameraResultEvent, String> listener : listeners) {
            listener.onEvent(event, path);
        }
    }
}
