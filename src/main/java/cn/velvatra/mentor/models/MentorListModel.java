/*
 * Read-only list-row record filled from the JSON keys in its annotations, with thirteen string
 * fields and one getter each. Only getMeetType alters a value, swapping null or empty for an empty
 * string; the rest return fields unchanged.
 */
package cn.velvatra.mentor.models;

import android.text.TextUtils;

import json.JsonField;

public class MentorListModel {
  @JsonField(value = "id") private String id;
  @JsonField(value = "uid") private String uid;
  @JsonField(value = "image") private String image;
  @JsonField(value = "newtag") private String newtag;
  @JsonField(value = "addr") private String addr;
  @JsonField(value = "title") private String title;
  @JsonField(value = "name") private String name;
  @JsonField(value = "tutortitle") private String tutortitle;
  @JsonField(value = "hasmeettag") private String hasmeettag;
  @JsonField(value = "pricetag") private String pricetag;
  @JsonField(value = "detailurl") private String detailurl;
  @JsonField(value = "tutorurl") private String tutorurl;
  /**
   * The field name meetType differs from the JSON key meettype; the annotation value decides which
   * key is read.
   */
  @JsonField(value = "meettype") private String meetType;

  public String getId() {
    return id;
  }

  public String getUid() {
    return uid;
  }

  public String getImage() {
    return image;
  }

  public String getNewtag() {
    return newtag;
  }

  public String getAddr() {
    return addr;
  }

  public String getTitle() {
    return title;
  }

  public String getName() {
    return name;
  }

  public String getTutortitle() {
    return tutortitle;
  }

  public String getHasmeettag() {
    return hasmeettag;
  }

  public String getPricetag() {
    return pricetag;
  }

  public String getDetailurl() {
    return detailurl;
  }

  public String getTutorurl() {
    return tutorurl;
  }

  public String getMeetType() {
    // Returns "" for null or empty text, so callers can compare the result with equals without a
    // null check, e.g. a missing key gives "".
    return TextUtils.isEmpty(meetType) ? "" : meetType;
  }
}
