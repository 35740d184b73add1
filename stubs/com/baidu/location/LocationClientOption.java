// Stand-in for the Baidu location SDK's LocationClientOption. The stand-in's location source has
// nothing to tune, so the settings are accepted and not used.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String type) {
    }

    public void setScanSpan(int span) {
    }

    public void setIsNeedAddress(boolean on) {
    }

    public void setOpenGps(boolean on) {
    }

    public void setLocationNotify(boolean on) {
    }

    public void setIsNeedLocationDescribe(boolean on) {
    }

    public void setIsNeedLocationPoiList(boolean on) {
    }

    public void setIgnoreKillProcess(boolean on) {
    }

    public void SetIgnoreCacheException(boolean on) {
    }

    public void setEnableSimulateGps(boolean on) {
    }
}
