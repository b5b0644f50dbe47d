/*
 * Holds one user's account record, covering profile text, counters, balances and several int
 * flags, as public fields mirrored by getters and setters with no logic or validation. Fields are
 * capitalised, so most setters assign without this., because the lowercase parameters never shadow
 * them. Counts such as FansCnt and the Sex value are Strings, while balances such as Gold and
 * Diamond are ints. Numeric use of the String fields therefore needs parsing, which fails on null
 * or non-numeric text.
 */
package com.oblevel.app.ui.data;

public class UserData {

    /**
     * BindPhone and the four *_verst fields are ints that are only stored here; no method reads
     * them or changes another field based on them.
     */
    public int BindPhone;
    public int HeadUrl_verst;
    public int Name_verst;
    public int Desc_verst;
    public int AudioDesc_verst;

    /**
     * Cover and Cover_wait are separate fields, and setting one never touches the other.
     */
    public String Cover;
    public String HeadUrl;
    public int IDStatus;
    public String Name;
    public int Score;
    /**
     * Sex is a String here, while every list bean in this package stores sex as an int, so copying
     * between them needs conversion.
     */
    public String Sex;
    public String Age;
    public String Desc;
    /**
     * CreateTime is a long, and this class does not fix its unit.
     */
    public long CreateTime;
    /**
     * Diamond, Gold, Wealth, Charm and Score are ints that default to 0, so a 0 here cannot be
     * told apart from a value that was never set.
     */
    public int Diamond;
    public int Gold;
    public int HumanStatus;
    public String MaritalStatus;
    public String CityName;
    public String Height;
    /**
     * FansCnt, FollowedCnt, BeVisitedCnt and BeVisitedAddCnt are Strings, not ints; parse them
     * before comparing or adding.
     */
    public String FansCnt;
    public String FollowedCnt;
    public String BeVisitedCnt;
    public String BeVisitedAddCnt;
    public String FisrtPay;
    public String AudioDesc;
    public int Wealth;
    public int Charm;
    public String IdCardName;
    public String AlipayAccount;
    public int VipState;
    /**
     * Young_model is an int, and this class gives its values no meaning.
     */
    public int Young_model;
    public String Cover_wait;
    public String getAge() {
        return Age;
    }

    public String getAlipayAccount() {
        return AlipayAccount;
    }

    public String getAudioDesc() {
        return AudioDesc;
    }

    public int getAudioDesc_verst() {
        return AudioDesc_verst;
    }

    public String getBeVisitedAddCnt() {
        return BeVisitedAddCnt;
    }

    public String getBeVisitedCnt() {
        return BeVisitedCnt;
    }

    public int getBindPhone() {
        return BindPhone;
    }

    public int getCharm() {
        return Charm;
    }

    public String getCityName() {
        return CityName;
    }

    public String getCover() {
        return Cover;
    }

    public String getCover_wait() {
        return Cover_wait;
    }

    public long getCreateTime() {
        return CreateTime;
    }

    public String getDesc() {
        return Desc;
    }

    public int getDesc_verst() {
        return Desc_verst;
    }

    public int getDiamond() {
        return Diamond;
    }

    public String getFansCnt() {
        return FansCnt;
    }

    public String getFisrtPay() {
        return FisrtPay;
    }

    public String getFollowedCnt() {
        return FollowedCnt;
    }

    public int getGold() {
        return Gold;
    }

    public String getHeadUrl() {
        return HeadUrl;
    }

    public int getHeadUrl_verst() {
        return HeadUrl_verst;
    }

    public String getHeight() {
        return Height;
    }

    public int getHumanStatus() {
        return HumanStatus;
    }

    public int getIDStatus() {
        return IDStatus;
    }

    public String getIdCardName() {
        return IdCardName;
    }

    public String getMaritalStatus() {
        return MaritalStatus;
    }

    public String getName() {
        return Name;
    }

    public int getName_verst() {
        return Name_verst;
    }

    public int getScore() {
        return Score;
    }

    public String getSex() {
        return Sex;
    }

    public int getVipState() {
        return VipState;
    }

    public int getWealth() {
        return Wealth;
    }

    public int getYoung_model() {
        return Young_model;
    }

    /**
     * Setters assign directly with no null or range checks, so any value passed in is stored as
     * given.
     */
    public void setAge(String age) {
        Age = age;
    }

    public void setAlipayAccount(String alipayAccount) {
        AlipayAccount = alipayAccount;
    }

    public void setAudioDesc(String audioDesc) {
        AudioDesc = audioDesc;
    }

    public void setAudioDesc_verst(int audioDesc_verst) {
        AudioDesc_verst = audioDesc_verst;
    }

    public void setBeVisitedAddCnt(String beVisitedAddCnt) {
        BeVisitedAddCnt = beVisitedAddCnt;
    }

    public void setBeVisitedCnt(String beVisitedCnt) {
        BeVisitedCnt = beVisitedCnt;
    }

    public void setBindPhone(int bindPhone) {
        BindPhone = bindPhone;
    }

    public void setCharm(int charm) {
        Charm = charm;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public void setCover(String cover) {
        Cover = cover;
    }

    public void setCover_wait(String cover_wait) {
        Cover_wait = cover_wait;
    }

    public void setCreateTime(long createTime) {
        CreateTime = createTime;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public void setDesc_verst(int desc_verst) {
        Desc_verst = desc_verst;
    }

    public void setDiamond(int diamond) {
        Diamond = diamond;
    }

    public void setFansCnt(String fansCnt) {
        FansCnt = fansCnt;
    }

    public void setFisrtPay(String fisrtPay) {
        FisrtPay = fisrtPay;
    }

    public void setFollowedCnt(String followedCnt) {
        FollowedCnt = followedCnt;
    }

    public void setGold(int gold) {
        Gold = gold;
    }

    public void setHeadUrl(String headUrl) {
        HeadUrl = headUrl;
    }

    public void setHeadUrl_verst(int headUrl_verst) {
        HeadUrl_verst = headUrl_verst;
    }

    public void setHeight(String height) {
        Height = height;
    }

    public void setHumanStatus(int humanStatus) {
        HumanStatus = humanStatus;
    }

    /**
     * The parameter IDStatus shadows the field, so this. is required here; without it the
     * parameter would be assigned to itself and the field would stay unchanged.
     */
    public void setIDStatus(int IDStatus) {
        this.IDStatus = IDStatus;
    }

    public void setIdCardName(String idCardName) {
        IdCardName = idCardName;
    }

    public void setMaritalStatus(String maritalStatus) {
        MaritalStatus = maritalStatus;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setName_verst(int name_verst) {
        Name_verst = name_verst;
    }

    public void setScore(int score) {
        Score = score;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public void setVipState(int vipState) {
        VipState = vipState;
    }

    public void setWealth(int wealth) {
        Wealth = wealth;
    }

    public void setYoung_model(int young_model) {
        Young_model = young_model;
    }
}
