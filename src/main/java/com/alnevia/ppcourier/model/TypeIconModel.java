/*
 * DataSupport subclass pairing a custom type id with icon, item name and type name ids, plus a
 * long timetamp and an int count. The four-argument constructor fills the ids and sets timetamp
 * and count to 0.
 */
package com.alnevia.ppcourier.model;

import com.alnevia.ppcourier.litepal.crud.DataSupport;

public class TypeIconModel extends DataSupport {
	private int customTypeId;
	private int itemNameId;
	private int typeNameId;
	private int iconId;
	private long timetamp;
	private int count;
	

	
	public int getCount() {
		return count;
	}
	public int getCustomTypeId() {
		return customTypeId;
	}
	public int getIconId() {
		return iconId;
	}

	public int getItemNameId() {
		return itemNameId;
	}

	public long getTimetamp() {
		return timetamp;
	}

	
	public int getTypeNameId() {
		return typeNameId;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setCustomTypeId(int customTypeId) {
		this.customTypeId = customTypeId;
	}
	public void setIconId(int iconId) {
		this.iconId = iconId;
	}
	public void setItemNameId(int itemNameId) {
		this.itemNameId = itemNameId;
	}
	public void setTimetamp(long timetamp) {
		this.timetamp = timetamp;
	}
	public void setTypeNameId(int typeNameId) {
		this.typeNameId = typeNameId;
	}
	public TypeIconModel() {
		super();
	}
	/**
	 * Arguments come in the order customTypeId, iconId, itemNameId, typeNameId, which differs from
	 * the field order; because all four are ints, swapping two still compiles.
	 */
	public TypeIconModel(int customTypeId, int iconId, int itemNameId,
			int typeNameId) {
		super();
		this.customTypeId = customTypeId;
		this.iconId = iconId;
		this.itemNameId = itemNameId;
		this.typeNameId = typeNameId;
		this.timetamp = 0;
		this.count = 0;
	}

	
	
}
