package cn.velvatra.taonao.modules.upgrade.model;

import java.io.Serializable;

/**
 * 更新信息
 */
public class UpdateInfo implements Serializable {
	/** 是否需要更新 */
	public boolean hasNew;
	/** 是否强制更新 */
	public boolean mustUpgrade;
	/** 版本号 */
	public String versionCode;
	/** 版本名称 */
	public String versionName;
	/** 文件大小 */
	public String size;
	/** 下载地址 */
	public String downloadUrl;
	/** 更新内容 */
	public String updateNotes;
}
