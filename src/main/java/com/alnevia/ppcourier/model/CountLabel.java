/*
 * Pairs a text label with an int count; both are plain mutable fields, null and 0 until set.
 */
package com.alnevia.ppcourier.model;

public class CountLabel {
	private String label;
	private int count;
	
	public void setCount(int count) {
		this.count = count;
	}
	public int getCount() {
		return count;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getLabel() {
		return label;
	}
	


}
