package com.alnevia.ppcourier.model;

/**
 * A cell of the supply type grid: its name and icon, kept as CountLabel's label and count (the
 * icon's drawable id), which ShareDialogGridAdapter shows.
 */
public class ContactTypeItem extends CountLabel {
    public ContactTypeItem(String name, int iconRes) {
        setLabel(name);
        setCount(iconRes);
    }
}
