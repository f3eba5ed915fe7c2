/*
 * Extends DataSupport and holds one chat list row for a contact: the owner id and contact id, the
 * last message text and type, a draft, a nickname, two picture URLs, an int timestamp, an unread
 * count and a read flag. Setters store values unchanged and never check them.
 */
package com.alnevia.ppcourier.model;

import com.alnevia.ppcourier.litepal.crud.DataSupport;

public class ChatListItem extends DataSupport {
	
	private String myId;
	private String userId;      //联系人ID
	private String draftString; //草稿
	private String msg;
	private String nickname;    //联系人昵称
	private String picurl1x;    //联系人头像链接
	private String picurl2x;
	/**
	 * Stored as an int, so values above Integer.MAX_VALUE (2147483647), such as
	 * System.currentTimeMillis() results, cannot be held here.
	 */
	private int timestamp;
	/**
	 * setUnreadmsgcount stores any int, so nothing in this class keeps the count from going
	 * negative.
	 */
	private int unreadmsgcount;
	/**
	 * isread is an int here, while MsgModel keeps its own isread as a String.
	 */
	private int isread;         //是否已读
	private int msgtype;
	
	public String getDraftString() {
		return draftString;
	}
	public int getIsread() {
		return isread;
	}
	public String getMsg() {
		return msg;
	}
	public int getMsgtype() {
		return msgtype;
	}
	public String getMyId() {
		return myId;
	}
	public String getNickname() {
		return nickname;
	}
	public String getPicurl1x() {
		return picurl1x;
	}
	public String getPicurl2x() {
		return picurl2x;
	}
	public int getTimestamp() {
		return timestamp;
	}
	public int getUnreadmsgcount() {
		return unreadmsgcount;
	}
	public String getUserId() {
		return userId;
	}
	public void setDraftString(String draftString) {
		this.draftString = draftString;
	}
	public void setIsread(int isread) {
		this.isread = isread;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setMsgtype(int msgtype) {
		this.msgtype = msgtype;
	}
	public void setMyId(String myId) {
		this.myId = myId;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setPicurl1x(String picurl1x) {
		this.picurl1x = picurl1x;
	}
	public void setPicurl2x(String picurl2x) {
		this.picurl2x = picurl2x;
	}
	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}
	public void setUnreadmsgcount(int unreadmsgcount) {
		this.unreadmsgcount = unreadmsgcount;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}


	
	
}
