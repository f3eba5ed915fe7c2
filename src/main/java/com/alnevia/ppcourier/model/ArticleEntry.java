/*
 * Mutable holder for one entry's title, author, description, link, thumbnail, category and integer
 * score. There is no constructor beyond Java's default, so every String field starts null and
 * score starts at 0 until a setter runs.
 */
package com.alnevia.ppcourier.model;

public class ArticleEntry {
	private String title;
	private String author;
	private String description;
	private String link;
	private String thumbnail;
	private String category;
	/**
	 * setScore stores any int as given, negatives included; nothing here bounds or checks it.
	 */
	private int score;

	public String getTitle() {
		return title;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	
	public String getThumbnail() {
		return thumbnail;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	
	public int getScore() {
		return score;
	}


}
