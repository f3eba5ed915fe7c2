/*
 * Callback pair for a cancel action and a confirm action.
 */
package com.alnevia.ppcourier.custom_view;

public interface OnActionListener {
    void onCancel();

    void onConfirm();
}
