package com.garlenor.love.project.model.event;

/**
 * The code that WeChat sign-in answered, for the login screen.
 */
public class WechatCodeEvent {
    private final String code;

    public WechatCodeEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
