package com.lordenor.qwapp.entity;

import java.io.Serializable;
import java.util.List;

/** The answer of 圈子列表: the circles (boards) a topic can be posted to. */
public class CircleListEntity {
	public List<CircleListBean> list;

	public static class CircleListBean implements Serializable {
		public String id;
		public String title;
	}
}
