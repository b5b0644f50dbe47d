/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. Which vendor push channels to
 * use: kept only, as there is no push service here.
 */
package io.rong.push.pushconfig;

import java.util.LinkedHashMap;
import java.util.Map;

public class PushConfig {
    private final Map<String, Boolean> channels;

    private PushConfig(Map<String, Boolean> channels) {
        this.channels = channels;
    }

    /** Each vendor channel and whether it is on. */
    public Map<String, Boolean> getChannels() {
        return channels;
    }

    public static class Builder {
        private final Map<String, Boolean> channels = new LinkedHashMap<>();

        public Builder setAppKey(String appKey) {
            return this;
        }

        public Builder enableMiPush(String appId, String appKey) {
            channels.put("mi", true);
            return this;
        }

        public Builder enableOppoPush(String appKey, String appSecret) {
            channels.put("oppo", true);
            return this;
        }

        public Builder enableVivoPush(boolean enable) {
            channels.put("vivo", enable);
            return this;
        }

        public Builder enableHWPush(boolean enable) {
            channels.put("huawei", enable);
            return this;
        }

        public PushConfig build() {
            return new PushConfig(channels);
        }
    }
}
