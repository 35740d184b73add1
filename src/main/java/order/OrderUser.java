/*
 * Filled only through ResponseConverter.GSON by the annotated keys, with no setters. Every field,
 * gender and age included, is a string, and a missing key leaves null.
 */
package order;

import json.JsonField;

/**
 * The other party of an order, as shown on the profile pages. gender is "1" male, "2" female.
 */
public class OrderUser {

    @JsonField(value = "name")
    private String name;
    @JsonField(value = "mobile")
    private String phone;
    /**
     * age and address hold the tag text under "agetag" and "citytag", not a number or a structured
     * address.
     */
    @JsonField(value = "agetag")
    private String age;
    @JsonField(value = "citytag")
    private String address;
    @JsonField(value = "title")
    private String title;
    @JsonField(value = "content")
    private String infoContent;
    @JsonField(value = "weixin")
    private String weixin;
    /**
     * Compare sex as text, e.g. "2".equals(getSex()), which also copes with a null value.
     */
    @JsonField(value = "gender")
    private String sex;
    @JsonField(value = "avatar")
    private String avatar;
    @JsonField(value = "question")
    private String question;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAge() {
        return age;
    }

    public String getAddress() {
        return address;
    }

    public String getTitle() {
        return title;
    }

    public String getInfoContent() {
        return infoContent;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getSex() {
        return sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getQuestion() {
        return question;
    }
}
