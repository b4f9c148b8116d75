package com.lordenor.qwapp.entity;

/** The answer of the version check: upgrade is "new" (latest), "select" or "must". */
public class VersionEntity {
	public String upgrade;
	public String version;
	public String upgrade_msg;
	public String android_url;
}
