/*
 * Stand-in for the Udesk SDK's UdeskConfig (cn.udesk), a vendor file that no registry serves:
 * only the builder members that this app calls. It tunes the Udesk chat screen, which can't be
 * had, so the builder takes each setting and the config holds nothing.
 */
package cn.udesk.config;

import java.util.Map;

public class UdeskConfig {
    public static class Builder {
        public Builder setUdeskbackArrowIconResId(int resId) { return this; }

        public Builder setUsecamera(boolean use) { return this; }

        public Builder setUsephoto(boolean use) { return this; }

        public Builder setUseEmotion(boolean use) { return this; }

        public Builder setUseMore(boolean use) { return this; }

        public Builder setUsefile(boolean use) { return this; }

        public Builder setUserForm(boolean use) { return this; }

        public Builder setDefaultUserInfo(Map<String, String> userInfo) { return this; }

        public Builder setDefinedUserTextField(Map<String, String> textField) { return this; }

        public Builder setCustomerUrl(String url) { return this; }

        public Builder isShowCustomerNickname(boolean show) { return this; }

        public Builder isShowCustomerHead(boolean show) { return this; }

        public UdeskConfig build() {
            return new UdeskConfig();
        }
    }
}
