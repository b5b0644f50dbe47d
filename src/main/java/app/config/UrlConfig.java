/*
 * Holds the web page addresses the app opens, each built by appending a path to one base host. As
 * interface fields they are constants set once when the interface is initialized, so the timestamp
 * in the VIP address stays the same for the whole process.
 */
package app.config;

public interface UrlConfig {
    String baseUrl = "https://h5.app.example";
    // 用户协议
    String userPageUrl = baseUrl+"/pages/docs/user";
    // 隐私政策
    String privacyPageUrl = baseUrl+"/pages/docs/privacy";
    // vip页面
    String vipPageUrl = baseUrl+"/pages/index/vip?t="+System.currentTimeMillis();
    // 邀请
    String invitePageUrl = baseUrl+"/pages/invite/index";
    String helpPageUrl = baseUrl+"/pages/docs/help";
    //任务业绩
    String profitPageUrl = baseUrl+"/pages/profit/index";
    //合规指南
    String complianceGuideUrl = baseUrl+"/pages/docs/compliance_guide";
    //合规指南2
    String complianceGuide2Url = baseUrl+"/pages/docs/compliance_guide2";
    // 推广页面，始终可用
    boolean extensionPageEnabled = checkExtensionPage();

    /**
     * Builds a test address but returns true regardless, so extensionPageEnabled is true.
     */
    private static boolean checkExtensionPage() {
        String testUrl = baseUrl + "/pages/extension/index";
        return true;
    }
}
