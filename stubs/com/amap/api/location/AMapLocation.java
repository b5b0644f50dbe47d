/*
 * Stand-in for AMap's AMapLocation (com.amap.api:location), which no registry serves: a fix with
 * its city, province and city code, all empty when there is no fix.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    String city = "";
    String province = "";
    String cityCode = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getCityCode() {
        return cityCode;
    }
}
