/*
 * Read-only detail record filled from JSON: top-level strings, a flag, three lists of nested
 * records and one comment object. The nested static classes describe the list entries: profile
 * entries with an image and a word, service entries, and highlight entries with an id and detail.
 * Only ServicesModel.getMeetType replaces a missing value; every other getter returns its field as
 * filled, including null lists.
 */
package cn.velvatra.mentor.models;

import android.text.TextUtils;

import json.JsonField;

import java.util.List;

public class MentorDetailModel {
  @JsonField(value = "uid") private String uid;
  @JsonField(value = "name") private String name;
  @JsonField(value = "image") private String image;
  @JsonField(value = "title") private String title;
  @JsonField(value = "hasmeettag") private String hasmeettag;
  @JsonField(value = "shareurl") private String shareurl;
  @JsonField(value = "sharetitle") private String sharetitle;
  @JsonField(value = "sharecontent") private String sharecontent;
  /**
   * The lists stay null if the parser leaves them unset, so callers check for null before
   * iterating.
   */
  @JsonField(value = "profile") private List<ProfileModel> profile;
  /**
   * Primitive boolean, so it reads false when not set.
   */
  @JsonField(value = "chkcuruser") private boolean chkcuruser;
  @JsonField(value = "highlights") private List<HighlightsModel> highlights;
  @JsonField(value = "services") private List<ServicesModel> services;
  @JsonField(value = "comment") private MentorSingleCommentModel comment;

  public String getUid() {
    return uid;
  }

  public String getName() {
    return name;
  }

  public String getImage() {
    return image;
  }

  public String getTitle() {
    return title;
  }

  public String getHasmeettag() {
    return hasmeettag;
  }

  public String getShareurl() {
    return shareurl;
  }

  public String getSharetitle() {
    return sharetitle;
  }

  public String getSharecontent() {
    return sharecontent;
  }

  public List<ProfileModel> getProfile() {
    return profile;
  }

  public boolean isChkcuruser() {
    return chkcuruser;
  }

  public List<HighlightsModel> getHighlights() {
    return highlights;
  }

  public List<ServicesModel> getServices() {
    return services;
  }

  public MentorSingleCommentModel getComment() {
    return comment;
  }

  /**
   * Entry of the profile list, holding an image string and a word string.
   */
  public static class ProfileModel {
    @JsonField(value = "image") private String image;
    @JsonField(value = "word") private String word;

    public String getWord() {
      return word;
    }

    public String getImage() {
      return image;
    }
  }

  /**
   * Entry of the services list, with its own hasmeettag separate from the parent record's field of
   * that name.
   */
  public static class ServicesModel {
    @JsonField(value = "id") private String id;
    @JsonField(value = "image") private String image;
    @JsonField(value = "addr") private String addr;
    @JsonField(value = "hasmeettag") private String hasmeettag;
    @JsonField(value = "title") private String title;
    @JsonField(value = "description") private String description;
    @JsonField(value = "pricetag") private String pricetag;
    @JsonField(value = "detailurl") private String detailurl;
    @JsonField(value = "meettype") private String meetType;

    public String getId() {
      return id;
    }

    public String getImage() {
      return image;
    }

    public String getAddr() {
      return addr;
    }

    public String getHasmeettag() {
      return hasmeettag;
    }

    public String getTitle() {
      return title;
    }

    public String getDescription() {
      return description;
    }

    public String getPricetag() {
      return pricetag;
    }

    public String getDetailurl() {
      return detailurl;
    }

    public String getMeetType() {
      // Turns null or empty into "", so callers can use equals or length on the result without a
      // null check; e.g. a missing meettype yields "" and "1" yields "1".
      return TextUtils.isEmpty(meetType) ? "" : meetType;
    }
  }

  /**
   * Entry of the highlights list, holding an id and a detail string.
   */
  public static class HighlightsModel {
    @JsonField(value = "detail") private String detail;
    @JsonField(value = "id") private String id;

    public String getId() {
      return id;
    }

    public String getDetail() {
      return detail;
    }
  }
}
