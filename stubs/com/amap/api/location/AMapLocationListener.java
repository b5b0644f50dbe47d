/*
 * Stand-in for AMap's AMapLocationListener (com.amap.api:location), which no registry serves: the
 * answer to a location request.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
