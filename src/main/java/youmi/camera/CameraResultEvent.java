package youmi.camera;

/**
 * How a CameraActivity run ended: SUCC comes with the image file path.
 */
public enum CameraResultEvent {
    /**
     * ERROR carries a null path; a cancelled pick publishes neither value.
     */
    SUCC, ERROR
}
