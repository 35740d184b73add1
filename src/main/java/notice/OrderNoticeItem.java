/*
 * Carries one order notice from a network response, with each private field tagged by its JSON key
 * and read through a getter. Besides the notice fields (time, title, url, type, content), it holds
 * order details: product name, meeting and status tags, amount, a question with its answers, user
 * content, address, meeting time, comment, id, role and a deleted-meeting flag.
 */
package notice;

import json.JsonField;

/**
 * 网络返回数据
 */
public class OrderNoticeItem {

    @JsonField(value = "ctime")
    private String createTime;
    @JsonField(value = "new")
    private boolean isNew;
    @JsonField(value = "timestamp")
    private long timestamp;
    @JsonField(value = "title")
    private String title;
    @JsonField(value = "url")
    private String url;
    @JsonField(value = "type")
    private String type;
    @JsonField(value = "productname")
    private String productName;
    @JsonField(value = "meettypetag")
    private String meetTypeTag;
    @JsonField(value = "statustag")
    private String statusTag;
    /**
     * orderamt is kept as a String, unlike the long timestamp, so callers that need a number must
     * parse it.
     */
    @JsonField(value = "orderamt")
    private String orderAmount;
    @JsonField(value = "question")
    private String question;
    /**
     * Only answer1, answer3 and answer4 are mapped, and the class has no answer2 field.
     */
    @JsonField(value = "answer1")
    private String answer1;
    @JsonField(value = "answer3")
    private String answer3;
    @JsonField(value = "answer4")
    private String answer4;
    @JsonField(value = "ucontent")
    private String userContent;
    @JsonField(value = "addressinfo")
    private String address;
    @JsonField(value = "meet_time")
    private String meetTime;
    @JsonField(value = "comment")
    private String comment;
    /**
     * ext is held as plain text, and nothing in this class parses it.
     */
    @JsonField(value = "ext")
    private String ext;
    @JsonField(value = "id")
    private String id;
    @JsonField(value = "role")
    private String role;

    public String getRole () {
        return role;
    }

    public boolean isNew() {
        return isNew;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getProductName() {
        return productName;
    }

    public String getMeetTypeTag() {
        return meetTypeTag;
    }

    public String getStatusTag() {
        return statusTag;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer1() {
        return answer1;
    }

    public String getAnswer3() {
        return answer3;
    }

    public String getAnswer4() {
        return answer4;
    }

    public String getUserContent() {
        return userContent;
    }

    public String getAddress() {
        return address;
    }

    public String getMeetTime() {
        return meetTime;
    }

    public String getComment() {
        return comment;
    }

    public String getExt() {
        return ext;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public boolean isMeetDeleted() {
        return isMeetDeleted;
    }

    /**
     * content and delmeetinfo are declared after the getters but are tagged like the other fields.
     * delmeetinfo is read into a boolean that isMeetDeleted returns.
     */
    @JsonField(value = "content")
    private String content;
    @JsonField(value = "delmeetinfo")
    private boolean isMeetDeleted;

}
