package com.alnevia.ppcourier.model;

/**
 * One time section in the date picker's grid, and whether it is chosen.
 */
public class TimeRangeItem {
    private String title;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
