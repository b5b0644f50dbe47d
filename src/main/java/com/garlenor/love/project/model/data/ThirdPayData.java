package com.garlenor.love.project.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * A WeChat pay order as the server makes it (DoVipOrder with pf "weixin"): the fields of the
 * SDK's PayReq.
 */
public class ThirdPayData {
    public String appid;
    public String partnerid;
    public String prepayid;
    @SerializedName("package")
    public String packageX;
    public String noncestr;
    public String timestamp;
    public String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
