package com.lordenor.qwapp.entity;

/** One extra-info row of the goods page: a one-word title, its content, an optional sub row and link. */
public class GoodsExtraEntity {
	public String title;
	public String content;
	public String subTitle;
	public String subContent;
	public String linkUrl;

	public GoodsExtraEntity() {
	}

	public GoodsExtraEntity(String content, String title) {
		this(content, title, null);
	}

	public GoodsExtraEntity(String content, String title, String linkUrl) {
		this.content = content;
		this.title = title;
		this.linkUrl = linkUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public void setSubContent(String subContent) {
		this.subContent = subContent;
	}
}
