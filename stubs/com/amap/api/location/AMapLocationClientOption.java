/*
 * Stand-in for AMap's AMapLocationClientOption (com.amap.api:location), which no registry serves:
 * the options that this app sets. The stand-in client has one way to locate and reports one fix
 * per start, which is what the app asks for, so the options change nothing.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        return this;
    }
}
