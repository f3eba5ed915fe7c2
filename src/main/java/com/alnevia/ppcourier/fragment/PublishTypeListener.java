package com.alnevia.ppcourier.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alnevia.ppcourier.adapter.FilterTextAdapter;
import com.alnevia.ppcourier.model.ListItemModel;

/**
 * Applies a type picked from the filter list and reloads the first page of results.
 */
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
        // The value and the filter reset must come before buildQuery, so page 1 is fetched with
        // the new type.
        formDialog.selectedValue = listItemModel.getValue();
        formDialog.resetFilters();
        if (formDialog.mainDialog != null && !formDialog.mainDialog.isShowing()) {
            formDialog.mainDialog.show();
        }
        formDialog.loadItems(PublishFormDialog.buildQuery(formDialog, 1), 1);
        formDialog.typeText.setText(listItemModel.getLabel());
    }
}
