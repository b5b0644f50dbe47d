/*
 * Persists the user's profile and a few app flags in SharedPreferences through the blankj
 * SPStaticUtils and SPUtils helpers, and formats stored amounts for display. Each public String
 * field holds one key that serves as the preference key and, in updateFromJson, as the JSON field
 * name, so saveUserData, updateFromJson and getUserData agree only while they all use these
 * fields. updateFromJson applies partial updates and posts EventBus events for some fields.
 * getUserData rebuilds a UserData, using defaults for anything never stored.
 */
package app.util;

import android.net.Uri;

import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.oblevel.app.ui.data.UserData;
import com.oblevel.app.ui.data.event.InfoUpdateEvent;
import com.oblevel.app.ui.data.event.UpdateAccountEvent;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

public class UserPrefs {

  /**
   * Turns a cent count given as text into a unit amount with only the decimals it needs. "1200"
   * gives "12", "1250" passes 12.5 to formatOneDecimal, and "1234" passes 12.34 to
   * formatTwoDecimals. Text that is not a number makes parseDouble throw NumberFormatException,
   * and null throws NullPointerException.
   */
  public static String centsStringToYuan(String s) {
    double cents = Double.parseDouble(s);
    // The checks run from coarse to fine: a multiple of 100 is whole, a multiple of 10 needs one
    // decimal, and anything else needs two. Testing 10 first would send 1200 through
    // formatOneDecimal.
    if (cents % 100.0 == 0.0) {
      return "" + (int) (cents / 100.0);
    } else if (cents % 10.0 == 0.0) {
      return MiscUtils.formatOneDecimal(cents / 100.0);
    } else {
      return MiscUtils.formatTwoDecimals(cents / 100.0);
    }
  }

  /**
   * Same rule for an int. 300 gives "3" by integer division, which is exact because this branch
   * takes only multiples of 100. 250 passes 2.5 to the one-decimal formatter and 255 passes 2.55
   * to the two-decimal formatter.
   */
  public static String formatCents(int i) {
    if (i % 100 == 0) {
      return "" + i / 100;
    } else if (i % 10 == 0) {
      return MiscUtils.formatOneDecimal(i / 100.0);
    } else {
      return MiscUtils.formatTwoDecimals(i / 100.0);
    }
  }

  /**
   * Applies only the keys present in json, so absent fields keep their stored values;
   * alipayAccount and createTime are never touched here. Each field is read as String or int to
   * match the type getUserData reads it back with, so swapping getString and getInt for a key
   * leaves a value of the wrong type stored. Events are posted per field, so an update carrying
   * both name and cover posts two InfoUpdateEvents.
   */
  public static void updateFromJson(JSONObject json) {
    if (json.has(UserPrefs.name)) {
      String value = JsonUtils.getString(json, UserPrefs.name);
      SPStaticUtils.put(UserPrefs.name, value);
      EventBus.getDefault().post(new InfoUpdateEvent());
    }
    if (json.has(UserPrefs.headUrl)) {
      String value = JsonUtils.getString(json, UserPrefs.headUrl);
      SPStaticUtils.put(UserPrefs.headUrl, value);
      EventBus.getDefault().post(new InfoUpdateEvent());
      // Name is handled before headUrl, so when both arrive together this UserInfo already carries
      // the new name. The user id comes from the other UserPrefs class in app.user.prefs.
      UserInfo userInfo =
          new UserInfo(
              app.user.prefs.UserPrefs.getInstance().getUserId(),
              SPStaticUtils.getString(UserPrefs.name),
              Uri.parse(value));

      // Pushes the new name and avatar URI into RongUserInfoManager's user info cache.
      RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
    }
    if (json.has(UserPrefs.sex)) {
      String value = JsonUtils.getString(json, UserPrefs.sex);
      SPStaticUtils.put(UserPrefs.sex, value);
    }
    if (json.has(UserPrefs.age)) {
      String value = JsonUtils.getString(json, UserPrefs.age);
      SPStaticUtils.put(UserPrefs.age, value);
    }
    if (json.has(UserPrefs.cover)) {
      String value = JsonUtils.getString(json, UserPrefs.cover);
      SPStaticUtils.put(UserPrefs.cover, value);
      EventBus.getDefault().post(new InfoUpdateEvent());
    }
    if (json.has(UserPrefs.desc)) {
      String value = JsonUtils.getString(json, UserPrefs.desc);
      SPStaticUtils.put(UserPrefs.desc, value);
    }
    if (json.has(UserPrefs.maritalStatus)) {
      String value = JsonUtils.getString(json, UserPrefs.maritalStatus);
      SPStaticUtils.put(UserPrefs.maritalStatus, value);
    }
    if (json.has(UserPrefs.height)) {
      String value = JsonUtils.getString(json, UserPrefs.height);
      SPStaticUtils.put(UserPrefs.height, value);
    }
    if (json.has(UserPrefs.idStatus)) {
      int value = JsonUtils.getInt(json, UserPrefs.idStatus);
      SPStaticUtils.put(UserPrefs.idStatus, value);
    }
    if (json.has(UserPrefs.humanStatus)) {
      int value = JsonUtils.getInt(json, UserPrefs.humanStatus);
      SPStaticUtils.put(UserPrefs.humanStatus, value);
    }
    if (json.has(UserPrefs.followedCnt)) {
      String value = JsonUtils.getString(json, UserPrefs.followedCnt);
      SPStaticUtils.put(UserPrefs.followedCnt, value);
    }
    if (json.has(UserPrefs.fansCnt)) {
      String value = JsonUtils.getString(json, UserPrefs.fansCnt);
      SPStaticUtils.put(UserPrefs.fansCnt, value);
    }
    if (json.has(UserPrefs.beVisitedCnt)) {
      String value = JsonUtils.getString(json, UserPrefs.beVisitedCnt);
      SPStaticUtils.put(UserPrefs.beVisitedCnt, value);
    }
    if (json.has(UserPrefs.beVisitedAddCnt)) {
      String value = JsonUtils.getString(json, UserPrefs.beVisitedAddCnt);
      SPStaticUtils.put(UserPrefs.beVisitedAddCnt, value);
    }
    if (json.has(UserPrefs.vipState)) {
      int value = JsonUtils.getInt(json, UserPrefs.vipState);
      SPStaticUtils.put(UserPrefs.vipState, value);
    }
    if (json.has(UserPrefs.gold)) {
      int value = JsonUtils.getInt(json, UserPrefs.gold);
      SPStaticUtils.put(UserPrefs.gold, value);
      // The value is stored before getGoldText reads it back, so the event carries the new amount
      // already formatted. The first argument separates gold (1) from diamond (2) and score (3).
      EventBus.getDefault().post(new UpdateAccountEvent(1, getGoldText()));
    }
    if (json.has(UserPrefs.diamond)) {
      int value = JsonUtils.getInt(json, UserPrefs.diamond);
      SPStaticUtils.put(UserPrefs.diamond, value);
      EventBus.getDefault().post(new UpdateAccountEvent(2, getDiamondText()));
    }
    if (json.has(UserPrefs.score)) {
      int value = JsonUtils.getInt(json, UserPrefs.score);
      SPStaticUtils.put(UserPrefs.score, value);
      EventBus.getDefault().post(new UpdateAccountEvent(3, getScoreText()));
    }
    if (json.has(UserPrefs.wealth)) {
      int value = JsonUtils.getInt(json, UserPrefs.wealth);
      SPStaticUtils.put(UserPrefs.wealth, value);
    }
    if (json.has(UserPrefs.charm)) {
      int value = JsonUtils.getInt(json, UserPrefs.charm);
      SPStaticUtils.put(UserPrefs.charm, value);
    }
    if (json.has(UserPrefs.bindPhone)) {
      int value = JsonUtils.getInt(json, UserPrefs.bindPhone);
      SPStaticUtils.put(UserPrefs.bindPhone, value);
    }
    if (json.has(UserPrefs.idCardName)) {
      String value = JsonUtils.getString(json, UserPrefs.idCardName);
      SPStaticUtils.put(UserPrefs.idCardName, value);
    }
    if (json.has(UserPrefs.audioDesc)) {
      String value = JsonUtils.getString(json, UserPrefs.audioDesc);
      SPStaticUtils.put(UserPrefs.audioDesc, value);
      EventBus.getDefault().post(new InfoUpdateEvent());
    }
    if (json.has(UserPrefs.headUrlVerst)) {
      int value = JsonUtils.getInt(json, UserPrefs.headUrlVerst);
      SPStaticUtils.put(UserPrefs.headUrlVerst, value);
    }
    if (json.has(UserPrefs.descVerst)) {
      int value = JsonUtils.getInt(json, UserPrefs.descVerst);
      SPStaticUtils.put(UserPrefs.descVerst, value);
    }
    if (json.has(UserPrefs.audioDescVerst)) {
      int value = JsonUtils.getInt(json, UserPrefs.audioDescVerst);
      SPStaticUtils.put(UserPrefs.audioDescVerst, value);
    }
    if (json.has(UserPrefs.nameVerst)) {
      int value = JsonUtils.getInt(json, UserPrefs.nameVerst);
      SPStaticUtils.put(UserPrefs.nameVerst, value);
    }
    if (json.has(UserPrefs.fisrtPay)) {
      String value = JsonUtils.getString(json, UserPrefs.fisrtPay);
      SPStaticUtils.put(UserPrefs.fisrtPay, value);
    }
    if (json.has(UserPrefs.coverWait)) {
      String value = JsonUtils.getString(json, UserPrefs.coverWait);
      SPStaticUtils.put(UserPrefs.coverWait, value);
    }
    if (json.has(UserPrefs.youngModel)) {
      int value = JsonUtils.getInt(json, UserPrefs.youngModel);
      SPStaticUtils.put(UserPrefs.youngModel, value);
    }
    if (json.has(UserPrefs.cityName)) {
      String value = JsonUtils.getString(json, UserPrefs.cityName);
      SPStaticUtils.put(UserPrefs.cityName, value);
    }
  }

  // 是否首次打开
  public static boolean isFirstOpen() {
    // Returns true until setFirstOpen stores a value.
    return SPUtils.getInstance().getBoolean("is_first_open", true);
  }

  public static void setFirstOpen(boolean isFirstOpen) {
    SPUtils.getInstance().put("is_first_open", isFirstOpen);
  }

  // 记录 app 打开次数
  public static int getOpenCount() {
    // Only a getter and a setter are here; any counting is left to callers.
    return SPUtils.getInstance().getInt("opcnt");
  }

  public static void setOpenCount(int cnt) {
    SPUtils.getInstance().put("opcnt", cnt);
  }
  // 美颜编码开关 默认值为 true
  public static boolean isBeautyEncodeEnabled() {
    // Unset means enabled. This flag and the version name go through SPStaticUtils, while
    // first-open, open count, server time, showYoungModel and uuid go through
    // SPUtils.getInstance().
    return SPStaticUtils.getBoolean(UserPrefs.beautyEncode, true);
  }

  public static void setBeautyEncode(boolean flag) {
    SPStaticUtils.put(UserPrefs.beautyEncode, flag);
  }

  // 版本名
  public static String getVersionName() {
    // Returns a fixed default string when no version name has been stored.
    return SPStaticUtils.getString(UserPrefs.versionName, "1.0.0");
  }

  public static void setVersionName(String versionName) {
    SPStaticUtils.put(UserPrefs.versionName, versionName);
  }

  public static long getServerTime() {

    // Adds the stored value to the device's current Unix time in seconds, so setServerTime must
    // receive the offset between server and device seconds, not an absolute time. With 30 stored,
    // the result is 30 seconds ahead of the device clock. With nothing stored, it is plain device
    // time.
    return SPUtils.getInstance().getLong("serverTime", 0) + System.currentTimeMillis() / 1000;
  }

  public static void setServerTime(long serverTime) {
    SPUtils.getInstance().put("serverTime", serverTime);
  }

  public static boolean isShowYoungModel() {
    // Defaults to true. This is separate from youngModel, which updateFromJson stores as an int
    // under a different key.
    return SPUtils.getInstance().getBoolean(UserPrefs.showYoungModel, true);
  }

  public static void setShowYoungModel(boolean show) {
    SPUtils.getInstance().put(UserPrefs.showYoungModel, show);
  }

  public static String getUuid() {
    return SPUtils.getInstance().getString("uuid", "");
  }

  public static void setUuid(String uuid) {
    SPUtils.getInstance().put("uuid", uuid);
  }

  /*
   *  用户资料数据
   */
  public static String descVerst = "Desc_verst";
  public static String audioDescVerst = "AudioDesc_verst";
  public static String fisrtPay = "FisrtPay";
  public static String coverWait = "Cover_wait";
  public static String youngModel = "Young_model";
  public static String versionName = "version_name";
  public static String showYoungModel = "show_young_model";
  public static String cityName = "CityName";
  /**
   * Written only by saveUserData and read back with getLong in getUserData, so it must be stored
   * as a long.
   */
  public static String createTime = "CreateTime";

  public static String beautyEncode = "beauty_encode";

  /**
   * Each of these values is a SharedPreferences key, and most, this one included, are also the
   * JSON field names updateFromJson looks for. Renaming one hides data saved under the old key and
   * also stops that field from being picked up from JSON.
   */
  public static String name = "Name";

  public static String headUrl = "HeadUrl";

  public static String sex = "Sex";

  public static String age = "Age";

  public static String cover = "Cover";

  public static String desc = "Desc";

  public static String maritalStatus = "MaritalStatus";

  public static String height = "Height";

  public static String idStatus = "IDStatus";

  public static String humanStatus = "HumanStatus";

  public static String followedCnt = "FollowedCnt";

  public static String fansCnt = "FansCnt";

  public static String beVisitedCnt = "BeVisitedCnt";

  public static String beVisitedAddCnt = "BeVisitedAddCnt";

  public static String vipState = "VipState";

  public static String gold = "Gold";

  public static String diamond = "Diamond";

  public static String score = "Score";

  public static String wealth = "Wealth";

  public static String charm = "Charm";

  public static String bindPhone = "BindPhone";

  public static String idCardName = "IdCardName";

  public static String alipayAccount = "AlipayAccount";

  public static String audioDesc = "AudioDesc";

  public static String nameVerst = "Name_verst";

  public static String headUrlVerst = "HeadUrl_verst";

  /**
   * Writes every profile field in one pass, including alipayAccount and createTime, which
   * updateFromJson skips, and posts no events. Each stored type follows its UserData getter and
   * must match the getInt, getString or getLong used for that key in getUserData.
   */
  public static void saveUserData(UserData data) {
    SPStaticUtils.put(UserPrefs.name, data.getName());

    SPStaticUtils.put(UserPrefs.headUrl, data.getHeadUrl());

    SPStaticUtils.put(UserPrefs.sex, data.getSex());

    SPStaticUtils.put(UserPrefs.age, data.getAge());

    SPStaticUtils.put(UserPrefs.cover, data.getCover());

    SPStaticUtils.put(UserPrefs.desc, data.getDesc());

    SPStaticUtils.put(UserPrefs.maritalStatus, data.getMaritalStatus());

    SPStaticUtils.put(UserPrefs.height, data.getHeight());

    SPStaticUtils.put(UserPrefs.idStatus, data.getIDStatus());

    SPStaticUtils.put(UserPrefs.humanStatus, data.getHumanStatus());

    SPStaticUtils.put(UserPrefs.followedCnt, data.getFollowedCnt());

    SPStaticUtils.put(UserPrefs.fansCnt, data.getFansCnt());

    SPStaticUtils.put(UserPrefs.beVisitedCnt, data.getBeVisitedCnt());

    SPStaticUtils.put(UserPrefs.beVisitedAddCnt, data.getBeVisitedAddCnt());

    SPStaticUtils.put(UserPrefs.vipState, data.getVipState());

    SPStaticUtils.put(UserPrefs.gold, data.getGold());

    SPStaticUtils.put(UserPrefs.diamond, data.getDiamond());

    SPStaticUtils.put(UserPrefs.score, data.getScore());

    SPStaticUtils.put(UserPrefs.wealth, data.getWealth());

    SPStaticUtils.put(UserPrefs.charm, data.getCharm());

    SPStaticUtils.put(UserPrefs.bindPhone, data.getBindPhone());

    SPStaticUtils.put(UserPrefs.idCardName, data.getIdCardName());

    SPStaticUtils.put(UserPrefs.alipayAccount, data.getAlipayAccount());

    SPStaticUtils.put(UserPrefs.audioDesc, data.getAudioDesc());

    SPStaticUtils.put(UserPrefs.nameVerst, data.getName_verst());

    SPStaticUtils.put(UserPrefs.headUrlVerst, data.getHeadUrl_verst());

    SPStaticUtils.put(UserPrefs.descVerst, data.getDesc_verst());

    SPStaticUtils.put(UserPrefs.audioDescVerst, data.getAudioDesc_verst());

    SPStaticUtils.put(UserPrefs.fisrtPay, data.getFisrtPay());

    SPStaticUtils.put(UserPrefs.coverWait, data.getCover_wait());

    SPStaticUtils.put(UserPrefs.youngModel, data.getYoung_model());

    SPStaticUtils.put(UserPrefs.cityName, data.getCityName());

    SPStaticUtils.put(UserPrefs.createTime, data.getCreateTime());
  }

  /**
   * Reads each key with a default, so a full object comes back even with nothing stored. Most
   * fields default to empty text or 0, while sex, age and fisrtPay default to "0" and createTime
   * to 0L. A new UserData is built on every call.
   */
  public static UserData getUserData() {
    UserData userData = new UserData();

    String name = SPStaticUtils.getString(UserPrefs.name, "");

    String headUrl = SPStaticUtils.getString(UserPrefs.headUrl, "");

    String sex = SPStaticUtils.getString(UserPrefs.sex, "0");

    String age = SPStaticUtils.getString(UserPrefs.age, "0");

    String cover = SPStaticUtils.getString(UserPrefs.cover, "");

    String desc = SPStaticUtils.getString(UserPrefs.desc, "");

    String maritalStatus = SPStaticUtils.getString(UserPrefs.maritalStatus, "");

    String height = SPStaticUtils.getString(UserPrefs.height, "");

    int idStatus = SPStaticUtils.getInt(UserPrefs.idStatus, 0);

    int humanStatus = SPStaticUtils.getInt(UserPrefs.humanStatus, 0);

    String followedCnt = SPStaticUtils.getString(UserPrefs.followedCnt, "");

    String fansCnt = SPStaticUtils.getString(UserPrefs.fansCnt, "");

    String beVisitedCnt = SPStaticUtils.getString(UserPrefs.beVisitedCnt, "");

    String beVisitedAddCnt = SPStaticUtils.getString(UserPrefs.beVisitedAddCnt, "");

    int vipState = SPStaticUtils.getInt(UserPrefs.vipState, 0);

    int gold = SPStaticUtils.getInt(UserPrefs.gold, 0);

    int diamond = SPStaticUtils.getInt(UserPrefs.diamond, 0);

    int score = SPStaticUtils.getInt(UserPrefs.score, 0);

    int wealth = SPStaticUtils.getInt(UserPrefs.wealth, 0);

    int charm = SPStaticUtils.getInt(UserPrefs.charm, 0);

    int bindPhone = SPStaticUtils.getInt(UserPrefs.bindPhone, 0);

    String idCardName = SPStaticUtils.getString(UserPrefs.idCardName, "");

    String alipayAccount = SPStaticUtils.getString(UserPrefs.alipayAccount, "");

    String audioDesc = SPStaticUtils.getString(UserPrefs.audioDesc, "");

    int name_verst = SPStaticUtils.getInt(UserPrefs.nameVerst, 0);

    int headUrl_verst = SPStaticUtils.getInt(UserPrefs.headUrlVerst, 0);

    int desc_verst = SPStaticUtils.getInt(UserPrefs.descVerst, 0);

    int audioDesc_verst = SPStaticUtils.getInt(UserPrefs.audioDescVerst, 0);

    String fisrtPay = SPStaticUtils.getString(UserPrefs.fisrtPay, "0");

    String cover_wait = SPStaticUtils.getString(UserPrefs.coverWait, "");

    int young_model = SPStaticUtils.getInt(UserPrefs.youngModel, 0);

    String cityName = SPStaticUtils.getString(UserPrefs.cityName, "");

    long createTime = SPStaticUtils.getLong(UserPrefs.createTime, 0L);

    userData.setName(name);

    userData.setHeadUrl(headUrl);

    userData.setSex(sex);

    userData.setAge(age);

    userData.setCover(cover);

    userData.setDesc(desc);

    userData.setMaritalStatus(maritalStatus);

    userData.setHeight(height);

    userData.setIDStatus(idStatus);

    userData.setHumanStatus(humanStatus);

    userData.setFollowedCnt(followedCnt);

    userData.setFansCnt(fansCnt);

    userData.setBeVisitedCnt(beVisitedCnt);

    userData.setBeVisitedAddCnt(beVisitedAddCnt);

    userData.setVipState(vipState);

    userData.setGold(gold);

    userData.setDiamond(diamond);

    userData.setScore(score);

    userData.setWealth(wealth);

    userData.setCharm(charm);

    userData.setBindPhone(bindPhone);

    userData.setIdCardName(idCardName);

    userData.setAlipayAccount(alipayAccount);

    userData.setAudioDesc(audioDesc);

    userData.setName_verst(name_verst);

    userData.setHeadUrl_verst(headUrl_verst);

    userData.setDesc_verst(desc_verst);

    userData.setAudioDesc_verst(audioDesc_verst);

    userData.setFisrtPay(fisrtPay);

    userData.setCover_wait(cover_wait);

    userData.setYoung_model(young_model);

    userData.setCityName(cityName);

    userData.setCreateTime(createTime);

    return userData;
  }

  // 我的钻石
  public static String getDiamondText() {
    // Reads the stored diamond int, or 0 when unset. updateFromJson calls this right after storing
    // a new value.
    return formatDiamondAmount(SPStaticUtils.getInt(UserPrefs.diamond, 0));
  }

  /** 将钻石数值除以 10 转为显示文本，如 2000 → "200" */
  public static String formatDiamondAmount(int cents) {
    // Divides by 10 and formats with one decimal, then strips a trailing ".0". So 2000 becomes
    // 200.0 and shows as "200", while 2005 becomes 200.5 and keeps its decimal. The result is the
    // text carried by the diamond UpdateAccountEvent.
    String result = MiscUtils.formatOneDecimal(cents / 10.0);
    if (result.endsWith(".0")) {
      result = result.replace(".0", "");
    }
    return result;
  }

  // 我的积分
  public static String getScoreText() {
    return formatScoreAmount(SPStaticUtils.getInt(UserPrefs.score, 0));
  }

  /** 将积分数值除以 10 转为显示文本，如 2000 → "200" */
  public static String formatScoreAmount(int cents) {
    // Same divide-by-ten conversion as formatDiamondAmount, applied to the score.
    String result = MiscUtils.formatOneDecimal(cents / 10.0);
    if (result.endsWith(".0")) {
      result = result.replace(".0", "");
    }
    return result;
  }

  // 我的金币
  public static String getGoldText() {
    return formatGoldAmount(SPStaticUtils.getInt(UserPrefs.gold, 0));
  }

  /** 将金币数值除以 10 转为显示文本，如 2000 → "200" */
  public static String formatGoldAmount(int cents) {
    // Same conversion for gold; getGoldText passes in the stored int, or 0 when unset.
    String result = MiscUtils.formatOneDecimal(cents / 10.0);
    if (result.endsWith(".0")) {
      result = result.replace(".0", "");
    }
    return result;
  }
}
