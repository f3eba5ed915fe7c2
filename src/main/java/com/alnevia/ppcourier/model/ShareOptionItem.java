package com.alnevia.ppcourier.model;

/**
 * A share target cell: its label and icon, kept as CountLabel's label and count (the icon's
 * drawable id), which ShareDialogGridAdapter shows.
 */
public class ShareOptionItem extends CountLabel {
    public ShareOptionItem(String label, int iconRes) {
        setLabel(label);
        setCount(iconRes);
    }
}
