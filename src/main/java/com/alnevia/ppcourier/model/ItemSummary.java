/*
 * Holds a title, subtitle, count and id, with a second set of accessors that read and write the
 * same four fields under other names. A value stored through one name is therefore returned
 * through its paired name.
 */
package com.alnevia.ppcourier.model;

public class ItemSummary {
	private String title;
	private String subtitle;
	private int count;
	private int id;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	public void setCount(int count) {
		this.count = count;
	}
	
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public int getCount() {
		return count;
	}

	// The publish grid's names: type = id, path = title, voice name = subtitle, voice length = count.
	public int getType() {
		return id;
	}
	/**
	 * setType and setId both write id, so whichever runs last wins; setPath and setTitle overwrite
	 * each other the same way.
	 */
	public void setType(int type) {
		id = type;
	}
	public String getPath() {
		return title;
	}
	public void setPath(String path) {
		title = path;
	}
	public void setVoiceName(String voiceName) {
		subtitle = voiceName;
	}
	public void setVoiceLength(int voiceLength) {
		count = voiceLength;
	}

	
}
