package com.alnevia.ppcourier.model;

/**
 * One score review row, filled by ScoreListResponseHandler and shown by ScoreListAdapter: barcode is
 * the reviewer's avatar URL, unit the nickname, imageUrl the memo, price the score, stock the time,
 * brand the service title, name the poster id and category the service id. id has a getter but no
 * setter in this class. stock takes any int, including
 * negatives. price is a double, so adding prices can pick up rounding error.
 */
public class ProductRecord {
	private int id;
	private String name;
    private String unit;
    private String barcode;
    private double price;
    private int stock;
	private String category;
    private String imageUrl;
	private String brand;
	
	public String getBrand() {
		return brand;
	}
	
	public void setBrand(String brand) {
		this.brand = brand;
	}
	
	
	public int getId() {
		return id;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setStock(int stock) {
		this.stock = stock;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setCategory(String category) {
		this.category = category;
	}

	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getBarcode() {
		return barcode;
	}

	public double getPrice() {
		return price;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public int getStock() {
		return stock;
	}
	
	

}
