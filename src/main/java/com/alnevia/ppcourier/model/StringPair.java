/*
 * Mutable pair of two strings, first and second, both null until their setters run.
 */
package com.alnevia.ppcourier.model;

public class StringPair {
	private String first;
	private String second;
	public String getFirst() {
		return first;
	}
	public void setFirst(String first) {
		this.first = first;
	}
	public String getSecond() {
		return second;
	}
	public void setSecond(String second) {
		this.second = second;
	}
	

}
