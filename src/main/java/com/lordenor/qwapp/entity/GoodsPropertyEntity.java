package com.lordenor.qwapp.entity;

import java.util.List;

/** A goods property (such as size) with its choices, each with its price. */
public class GoodsPropertyEntity {
	public static class Standard {
		public String standard_name;
		public List<Item> standard_list;
	}

	public static class Item {
		public String attr_value;
		public String attr_price;
	}
}
