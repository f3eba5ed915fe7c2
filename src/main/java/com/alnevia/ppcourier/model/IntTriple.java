/*
 * Holds start, end and step ints set by the constructor; only start can be changed afterwards,
 * while end and step stay fixed.
 */
package com.alnevia.ppcourier.model;

public class IntTriple {
	private int start;
	private int end;
	private int step;
	public IntTriple(int start, int end, int step) {
		this.start = start;
		this.end = end;
		this.step = step;
	}
	public int getStart() {
		return start;
	}
	public void setStart(int start) {
		this.start = start;
	}
	public int getStep() {
		return step;
	}
	public int getEnd() {
		return end;
	}
	

}
