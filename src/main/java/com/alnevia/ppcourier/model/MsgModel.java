/*
 * Flat message record that extends DataSupport and is Serializable, holding in one object a
 * message's ids and titles, photo, audio and text content, delegate fields, shared location, send
 * and failure flags, relation ids, and a nickname with two picture URLs. Every field except id has
 * a plain getter and setter that store or return the value unchanged; id has only a getter. The
 * five photo fields, srcPath and localId start as empty strings, every other String field starts
 * null and every int starts at 0.
 */
package com.alnevia.ppcourier.model;

import com.alnevia.ppcourier.litepal.crud.DataSupport;

import java.io.Serializable;

public class MsgModel extends DataSupport implements Serializable {
	/**
	 * Nothing in this class assigns id, so it reads 0 unless code outside these accessors sets it.
	 */
	private int id;
	/**
	 * serviceType is a String while relationservicetype is an int, so comparing the two needs a
	 * conversion first.
	 */
	private String serviceType;
	private String serviceId;
	private String msgId;
	private String msgeeid;

	private String posterId;
	private String msgtitle;
	private String msgtitleEX;  // extra info for msgtitle


	
	private String posttitle;  //会话标题
	private String alertmsg;   //会话最后消息 
	/**
	 * Kept as text, so sorting by it compares characters: "99" sorts after "100" unless all values
	 * have equal length.
	 */
	private String timestamp;  //最后消息时间


	/**
	 * These five photo strings default to empty strings rather than null, so their getters return
	 * non-null values on a record whose photo setters never ran.
	 */
	private String photoId="";
	private String photoUrl1x="";
	private String photoUrl2x="";
	/**
	 * Width and height are strings, not numbers, so any size arithmetic has to parse them first.
	 */
	private String photowidth2x="";
	private String photoheight2x="";
	/**
	 * setMsgType stores any int; no set of allowed message types is listed or checked in this
	 * class.
	 */
	private int msgType;
	
	private String delegateId;
	private String delegateAddr;
	private String delegateTime;
	private String delegateQuotation;
	private String delegateShoplist;
	/**
	 * delegateStatus is the only int among the delegate fields; the others are strings.
	 */
	private int delegateStatus;
	private String delegateMemo;


	/**
	 * recordTime is an int and audioUrl a String; the class keeps no tie between them, so either
	 * can be set without the other.
	 */
	private int recordTime;
	private String audioUrl;
	private String msgText;
	
	/**
	 * sendingFlag and failedFlag are separate ints with no rule linking them, so both can be
	 * non-zero at once.
	 */
	private int sendingFlag;
	
	/**
	 * Defaults to an empty string, like localId, so getSrcPath returns null only after
	 * setSrcPath(null).
	 */
	private String srcPath = "";
	
	
	private String localId = "";
	
	private int failedFlag;
	
	private int extflag;
	
	/**
	 * isme is a String flag, not a boolean, so any check on it compares text.
	 */
	private String isme;
	
	private String postid;
	/**
	 * postid and applyid are stored as given; no accessor checks that they are non-empty.
	 */
	private String applyid;
	
	/**
	 * picurl1x and picurl2x are separate from photoUrl1x and photoUrl2x, default to null rather
	 * than empty, and nothing copies between them.
	 */
	private String picurl1x;
	private String picurl2x;
	private String nickName;
	
	private int relationservicetype; 
	private String relationposterid;
	private String relationserviceid;
	
	/**
	 * posteridRev and posttitleRev are stored apart from posterId and posttitle; no accessor
	 * copies one pair into the other.
	 */
	private String posteridRev;
	private String posttitleRev;
	
	private String myId;
	
	/**
	 * isread is a String here, while ChatListItem stores its read flag as an int.
	 */
	private String isread;
	
	private String complaintcontent;
	
	/**
	 * lastactiontime and lastActionStatus change only through their own setters; no code here
	 * updates them together.
	 */
	private int lastactiontime;
	
	private int lastActionStatus;
		
	public String getAlertmsg() {
		return alertmsg;
	}
	public String getApplyid() {
		return applyid;
	}
	public String getAudioUrl() {
		return audioUrl;
	}
	public String getComplaintcontent() {
		return complaintcontent;
	}
	public String getDelegateAddr() {
		return delegateAddr;
	}
	public String getDelegateId() {
		return delegateId;
	}
	public String getDelegateMemo() {
		return delegateMemo;
	}
	public String getDelegateQuotation() {
		return delegateQuotation;
	}
	public String getDelegateShoplist() {
		return delegateShoplist;
	}
	public int getDelegateStatus() {
		return delegateStatus;
	}
	public String getDelegateTime() {
		return delegateTime;
	}
	public int getExtflag() {
		return extflag;
	}
	public int getFailedFlag() {
		return failedFlag;
	}
	public int getId() {
		return id;
	}
	public String getIsme() {
		return isme;
	}
	public String getIsread() {
		return isread;
	}
	public int getLastActionStatus() {
		return lastActionStatus;
	}
	public int getLastactiontime() {
		return lastactiontime;
	}
	public String getLocalId() {
		return localId;
	}
	public String getMsgId() {
		return msgId;
	}
	public String getMsgText() {
		return msgText;
	}
	public int getMsgType() {
		return msgType;
	}
	public String getMsgeeid() {
		return msgeeid;
	}
	public String getMsgtitle() {
		return msgtitle;
	}
	public String getMsgtitleEX() {
		return msgtitleEX;
	}
	public String getMyId() {
		return myId;
	}
	public String getNickName() {
		return nickName;
	}
	public String getPhotoId() {
		return photoId;
	}
	public String getPhotoUrl1x() {
		return photoUrl1x;
	}
	public String getPhotoUrl2x() {
		return photoUrl2x;
	}
	public String getPhotoheight2x() {
		return photoheight2x;
	}
	public String getPhotowidth2x() {
		return photowidth2x;
	}
	public String getPicurl1x() {
		return picurl1x;
	}
	public String getPicurl2x() {
		return picurl2x;
	}
	public String getPosterId() {
		return posterId;
	}
	public String getPosteridRev() {
		return posteridRev;
	}
	public String getPostid() {
		return postid;
	}
	public String getPosttitle() {
		return posttitle;
	}
	public String getPosttitleRev() {
		return posttitleRev;
	}
	public int getRecordTime() {
		return recordTime;
	}
	public String getRelationposterid() {
		return relationposterid;
	}
	public String getRelationserviceid() {
		return relationserviceid;
	}
	public int getRelationservicetype() {
		return relationservicetype;
	}
	public int getSendingFlag() {
		return sendingFlag;
	}
	public String getServiceId() {
		return serviceId;
	}
	public String getServiceType() {
		return serviceType;
	}
	public String getSharedAddr() {
		return sharedAddr;
	}
	public String getSharedLat() {
		return sharedLat;
	}
	public String getSharedLng() {
		return sharedLng;
	}
	public String getSrcPath() {
		return srcPath;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setAlertmsg(String alertmsg) {
		this.alertmsg = alertmsg;
	}
	public void setApplyid(String applyid) {
		this.applyid = applyid;
	}
	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}
	public void setComplaintcontent(String complaintcontent) {
		this.complaintcontent = complaintcontent;
	}
	public void setDelegateAddr(String delegateAddr) {
		this.delegateAddr = delegateAddr;
	}
	public void setDelegateId(String delegateId) {
		this.delegateId = delegateId;
	}
	public void setDelegateMemo(String delegateMemo) {
		this.delegateMemo = delegateMemo;
	}
	public void setDelegateQuotation(String delegateQuotation) {
		this.delegateQuotation = delegateQuotation;
	}
	public void setDelegateShoplist(String delegateShoplist) {
		this.delegateShoplist = delegateShoplist;
	}
	public void setDelegateStatus(int delegateStatus) {
		this.delegateStatus = delegateStatus;
	}
	public void setDelegateTime(String delegateTime) {
		this.delegateTime = delegateTime;
	}
	public void setExtflag(int extflag) {
		this.extflag = extflag;
	}
	public void setFailedFlag(int failedFlag) {
		this.failedFlag = failedFlag;
	}
	public void setIsme(String isme) {
		this.isme = isme;
	}
	public void setIsread(String isread) {
		this.isread = isread;
	}
	public void setLastActionStatus(int lastActionStatus) {
		this.lastActionStatus = lastActionStatus;
	}
	public void setLastactiontime(int lastactiontime) {
		this.lastactiontime = lastactiontime;
	}
	public void setLocalId(String localId) {
		this.localId = localId;
	}
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	public void setMsgText(String msgText) {
		this.msgText = msgText;
	}
	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}
	public void setMsgeeid(String msgeeid) {
		this.msgeeid = msgeeid;
	}
	public void setMsgtitle(String msgtitle) {
		this.msgtitle = msgtitle;
	}
	public void setMsgtitleEX(String msgtitleEX) {
		this.msgtitleEX = msgtitleEX;
	}
	public void setMyId(String myId) {
		this.myId = myId;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}
	public void setPhotoUrl1x(String photoUrl1x) {
		this.photoUrl1x = photoUrl1x;
	}
	public void setPhotoUrl2x(String photoUrl2x) {
		this.photoUrl2x = photoUrl2x;
	}
	public void setPhotoheight2x(String photoheight2x) {
		this.photoheight2x = photoheight2x;
	}
	public void setPhotowidth2x(String photowidth2x) {
		this.photowidth2x = photowidth2x;
	}
	public void setPicurl1x(String picurl1x) {
		this.picurl1x = picurl1x;
	}
	public void setPicurl2x(String picurl2x) {
		this.picurl2x = picurl2x;
	}
	public void setPosterId(String posterId) {
		this.posterId = posterId;
	}
	public void setPosteridRev(String posteridRev) {
		this.posteridRev = posteridRev;
	}
	public void setPostid(String postid) {
		this.postid = postid;
	}
	public void setPosttitle(String posttitle) {
		this.posttitle = posttitle;
	}
	public void setPosttitleRev(String posttitleRev) {
		this.posttitleRev = posttitleRev;
	}
	public void setRecordTime(int recordTime) {
		this.recordTime = recordTime;
	}
	public void setRelationposterid(String relationposterid) {
		this.relationposterid = relationposterid;
	}
	public void setRelationserviceid(String relationserviceid) {
		this.relationserviceid = relationserviceid;
	}
	public void setRelationservicetype(int relationservicetype) {
		this.relationservicetype = relationservicetype;
	}
	public void setSendingFlag(int sendingFlag) {
		this.sendingFlag = sendingFlag;
	}
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
	public void setSharedAddr(String sharedAddr) {
		this.sharedAddr = sharedAddr;
	}
	public void setSharedLat(String sharedLat) {
		this.sharedLat = sharedLat;
	}
	public void setSharedLng(String sharedLng) {
		this.sharedLng = sharedLng;
	}
	public void setSrcPath(String srcPath) {
		this.srcPath = srcPath;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	
	/**
	 * Declared after the accessors that use them; in Java a method may use a field declared later,
	 * so these behave like the fields above.
	 */
	private String sharedAddr;
	private String sharedLat;
	private String sharedLng;

}
