package com.alnevia.ppcourier.model;

import java.util.List;

/**
 * One row of the category filter: its label (a string resource), the request type it filters by
 * and the sub-types shown beside it.
 */
public class CategoryItem {
	private int nameResId;
	private int requestType;
	private List subItems;
	public CategoryItem(int nameResId, int requestType, List subItems) {
		this.nameResId = nameResId;
		this.requestType = requestType;
		this.subItems = subItems;
	}
	public int getNameResId() {
		return nameResId;
	}
	public int getRequestType() {
		return requestType;
	}
	public List getSubItems() {
		return subItems;
	}
}
