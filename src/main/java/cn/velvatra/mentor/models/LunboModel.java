/*
 * Read-only holder of four strings filled from the JSON keys urltitle, image, detailurl and types,
 * with one getter each and no setters.
 */
package cn.velvatra.mentor.models;

import json.JsonField;

public class LunboModel {
  @JsonField(value = "urltitle")
  private String urltitle;
  @JsonField(value = "image")
  private String image;
  @JsonField(value = "detailurl")
  private String detailurl;
  @JsonField(value = "types")
  private String types;

  public String getUrltitle() {
    return urltitle;
  }

  public String getImage() {
    return image;
  }

  public String getDetailurl() {
    return detailurl;
  }

  public String getTypes() {
    return types;
  }
}
