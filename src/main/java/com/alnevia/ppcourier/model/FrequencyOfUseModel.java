package com.alnevia.ppcourier.model;

import com.alnevia.ppcourier.litepal.crud.DataSupport;

/**
 * How often a user picked each request type; one row per userid and type.
 */
public class FrequencyOfUseModel extends DataSupport {
	private String userid;
	private int type;
	private int count;

	public int getCount() {
		return count;
	}
	public int getType() {
		return type;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
}
