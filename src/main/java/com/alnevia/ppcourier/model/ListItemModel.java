package com.alnevia.ppcourier.model;

/**
 * One sub-type row of the category filter: its label (a string resource) and its custom type id.
 */
public class ListItemModel {
	private int text;
	private int typeId;
	public ListItemModel(int text, int typeId) {
		this.text = text;
		this.typeId = typeId;
	}
	public int getText() {
		return text;
	}
	public int getTypeId() {
		return typeId;
	}
}
