package cn.velvatra.taonao.modules.upgrade.model;

import java.io.Serializable;

import json.JsonField;

/**
 * 更新信息
 */
public class UpdateInfo implements Serializable {
	/** 是否需要更新 */
	@JsonField("hasNew")
	public boolean hasNew;
	/** 是否强制更新 */
	@JsonField("mustUpgrade")
	public boolean mustUpgrade;
	/** 版本号 */
	@JsonField("versionCode")
	public String versionCode;
	/** 版本名称 */
	@JsonField("versionName")
	public String versionName;
	/** 文件大小 */
	@JsonField("size")
	public String size;
	/** 下载地址 */
	@JsonField("downloadUrl")
	public String downloadUrl;
	/** 更新内容 */
	@JsonField("updateNotes")
	public String updateNotes;
}
