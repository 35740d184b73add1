/*
 * Holds the parsed subject response: the "ztinfo" object becomes SubjectInfo, carrying the title,
 * header image, share text and share URL, and "servicelist" becomes the list of ExpertModel rows
 * shown under the header. SubjectActivity reads both after loading.
 */
package cn.velvatra.taonao.modules.newsubject;

import cn.velvatra.taonao.modules.classify.model.ExpertModel;

import json.JsonField;

import java.util.ArrayList;

public class SubjectData {
	@JsonField(name = "ztinfo")
	private SubjectInfo subjectInfo;
	@JsonField(name = "servicelist")
	private ArrayList<ExpertModel> serviceList;

	public SubjectInfo getSubjectInfo() {
		return subjectInfo;
	}

	public ArrayList<ExpertModel> getServiceList() {
		return serviceList;
	}

	public static class SubjectInfo {
		@JsonField(name = "title")
		private String title;
		@JsonField(name = "image")
		private String image;
		@JsonField(name = "sharecontent")
		private String shareContent;
		@JsonField(name = "shareurl")
		private String shareUrl;

		public String getTitle() {
			return title;
		}

		public String getImage() {
			return image;
		}

		public String getShareContent() {
			return shareContent;
		}

		public String getShareUrl() {
			return shareUrl;
		}
	}
}
