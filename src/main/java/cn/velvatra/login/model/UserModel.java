/*
 * Holds a user profile parsed from JSON, with each field bound to a key through @JsonField. The
 * keys often differ from the field names: "name" fills userName, "tstatus" fills transferStatus
 * and "weixin" fills weixinId. Every field is kept as a String, even counts, ages and balances,
 * and getLevel1Value is the one method that converts a field to a number.
 */
package cn.velvatra.login.model;

import android.text.TextUtils;

import json.JsonField;

public class UserModel {

    @JsonField(name = "uid")
    private String userId;

    /**
     * The JSON key "name" maps here, not to a field called name.
     */
    @JsonField(name = "name")
    private String userName;

    @JsonField(name = "gender")
    private String gender;

    @JsonField(name = "mobile")
    private String mobile;

    /**
     * Kept as text; getLevel1Value gives the numeric view of it.
     */
    @JsonField(name = "lev1")
    private String level1;//user level

    @JsonField(name = "lev2")
    private String level2;

    @JsonField(name = "avatar")
    private String avatar;

    @JsonField(name = "content")
    private String content;

    @JsonField(name = "title")
    private String title;

    /**
     * The amount is kept as text from "balance_yuan"; this class does no parsing or rounding.
     */
    @JsonField(name = "balance_yuan")
    private String balanceYuan;


    @JsonField(name = "cityid")
    private String cityId;

    @JsonField(name = "citytag")
    private String cityTag;

    @JsonField(name = "age")
    private String age;

    @JsonField(name = "agetag")
    private String ageTag;

    @JsonField(name = "company")
    private String company;

    /**
     * Filled from the short key "tstatus"; this class does not interpret its values.
     */
    @JsonField(name = "tstatus")
    private String transferStatus;


    /**
     * Stored exactly as received, with no stripping of a percent sign and no range check.
     */
    @JsonField(name = "percent")
    private String percent;

    @JsonField(name = "weixin")
    private String weixinId;

    /**
     * An order count from "newordercount", still a string; callers must parse it if they need a
     * number.
     */
    @JsonField(name = "newordercount")
    private String newOrderCount;


    public String getTransferStatus() {
        return transferStatus;
    }

    public void setTransferStatus(String transferStatus) {
        this.transferStatus = transferStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLevel1() {
        return level1;
    }

    public void setLevel1(String level1) {
        this.level1 = level1;
    }

    public String getLevel2() {
        return level2;
    }

    public void setLevel2(String level2) {
        this.level2 = level2;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBalanceYuan() {
        return balanceYuan;
    }

    public void setBalanceYuan(String balanceYuan) {
        this.balanceYuan = balanceYuan;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityTag() {
        return cityTag;
    }

    public String getAge() {
        return age;
    }

    public String getAgeTag() {
        return ageTag;
    }

    public String getCompany() {
        return company;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both give 0. Otherwise Integer.valueOf parses
     * the text, so "3" gives 3, while text such as "3.5" or " 3" throws NumberFormatException to
     * the caller.
     */
    public int getLevel1Value(){
        return TextUtils.isEmpty(getLevel1())?0:Integer.valueOf(getLevel1());
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityTag(String cityTag) {
        this.cityTag = cityTag;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAgeTag(String ageTag) {
        this.ageTag = ageTag;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getNewOrderCount() {
        return newOrderCount;
    }

    public String getWeixinId() {
        return weixinId;
    }

    public void setWeixinId(String weixinId) {
        this.weixinId = weixinId;
    }

    public void setNewOrderCount(String newOrderCount) {
        this.newOrderCount = newOrderCount;
    }
}
