package com.lordenor.qwapp.entity;

import java.io.Serializable;

/** A push message: its type says what MainActivity opens for id, param1 and param2. */
public class PushEntity implements Serializable {
	public int type;
	public String id;
	public String param1;
	public String param2;
}
