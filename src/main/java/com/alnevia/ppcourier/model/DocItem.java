/*
 * Holds one help entry's title and description for display.
 */
package com.alnevia.ppcourier.model;

/**
 * One help entry: a title and its description.
 */
public class DocItem {
    /**
     * Plain fields with no defaults; both stay null until set.
     */
    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
