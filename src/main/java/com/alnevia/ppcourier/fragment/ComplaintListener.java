/*
 * Callback through which ComplaintDialogFragment delivers the confirmed, non-empty complaint text.
 */
package com.alnevia.ppcourier.fragment;

public interface ComplaintListener {
    public void onComplaintConfirm(String content);
}
