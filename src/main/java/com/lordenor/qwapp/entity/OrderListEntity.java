/*
 * Holds an order's number, status and time, each kept as a string.
 */
package com.lordenor.qwapp.entity;

import java.io.Serializable;

/** Orders of the user. */
public class OrderListEntity {
	public static class Order implements Serializable {
		public String order_sn;
		public String order_status;
		public String add_time;
	}
}
