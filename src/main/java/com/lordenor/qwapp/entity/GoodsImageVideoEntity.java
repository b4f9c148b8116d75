package com.lordenor.qwapp.entity;

import java.io.Serializable;

/** A goods video, handed to the video players as "extra_Serializable". */
public class GoodsImageVideoEntity implements Serializable {
	public String vedio_url;
}
