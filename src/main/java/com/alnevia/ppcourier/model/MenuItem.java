package com.alnevia.ppcourier.model;

/**
 * One cell of the chat menu grid: an icon glyph of the icon typeface and its label.
 */
public class MenuItem {
	private String icon;
	private String label;

	public MenuItem(String icon, String label) {
		this.icon = icon;
		this.label = label;
	}

	public String getIcon() {
		return icon;
	}

	public String getLabel() {
		return label;
	}
}
