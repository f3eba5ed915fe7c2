/*
 * Handles a pick in the type list of a PublishFormDialog. It stores the chosen type id, closes the
 * list, shows the progress dialog if needed, reloads page 1 and sets the left label to the chosen
 * item's text.
 */
package com.alnevia.ppcourier.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alnevia.ppcourier.adapter.FilterTextAdapter;
import com.alnevia.ppcourier.model.ListItemModel;

class PublishTypeListener implements AdapterView.OnItemClickListener {
    final PublishFormDialog formDialog;
    final FilterTextAdapter adapter;

    PublishTypeListener(final PublishFormDialog formDialog, final FilterTextAdapter adapter) {
        this.formDialog = formDialog;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(final AdapterView adapterView, final View view, final int n, final long n2) {
        final ListItemModel listItemModel = (ListItemModel) this.adapter.getItem(n);
        // The value and the popup close must come before buildUrl, so page 1 is fetched with
        // the new type.
        formDialog.requestType = listItemModel.getTypeId();
        formDialog.hideTypePopup();
        // Shown only if it exists and is not already up, so a second pick during a load does not
        // show it twice.
        if (formDialog.progressDialog != null && !formDialog.progressDialog.isShowing()) {
            formDialog.progressDialog.show();
        }
        formDialog.loadData(formDialog.buildUrl(1), 1);
        formDialog.typeLeftText.setText(listItemModel.getText());
    }
}
