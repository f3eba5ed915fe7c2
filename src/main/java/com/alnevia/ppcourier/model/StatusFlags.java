package com.alnevia.ppcourier.model;

/**
 * Display state for one cell. selected and checked are separate booleans that nothing here links,
 * and sortOrder and rank are likewise independent ints.
 */
public class StatusFlags {
	private String text;
	private String tooltip;
	private int sortOrder;
	private int rank;
	private boolean selected;

	private boolean checked;
	/**
	 * rowIndex and columnIndex start at 0, which is also the first position, so an unset cell
	 * looks like the top-left one.
	 */
	private int rowIndex;
	private int columnIndex;
	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}
	public void setText(String text) {
		this.text = text;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setColumnIndex(int columnIndex) {
		this.columnIndex = columnIndex;
	}
	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public boolean isChecked() {
		return checked;
	}
	public int getRowIndex() {
		return rowIndex;
	}
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	public int getColumnIndex() {
		return columnIndex;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public String getText() {
		return text;
	}
	public int getSortOrder() {
		return sortOrder;
	}
	public int getRank() {
		return rank;
	}
	public String getTooltip() {
		return tooltip;
	}
	

}
