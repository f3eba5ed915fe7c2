package com.alnevia.ppcourier.index_filter_listview;

/**
 * Told by the index bar which section was touched: the touch y, the section's first list position
 * and its letter.
 */
public interface SectionSelectedListener {
    void onSectionSelected(float touchY, int index, String header);
}
