package com.lordenor.qwapp.entity;

/** A draft post kept by ArticleDao: its body is the editor's HTML; time is when it was saved. */
public class ArticleEntity {
	public String id;
	public long time;
	public String content;
	public String title;
}
