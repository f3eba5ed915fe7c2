/*
 * Applies a category chosen in the type popup. It closes the popup, stores the category's request
 * type on the fragment, reloads the list from the first page and rewrites the left filter label.
 * categories is the same list the popup's left adapter shows, so position i indexes both.
 */
package com.alnevia.ppcourier.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alnevia.ppcourier.model.CategoryItem;

import java.util.List;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    final PublishFormDialog fragment;
    final List categories;

    CategoryItemClickListener(PublishFormDialog  fragment, List categories) {
        this.fragment = fragment;
        this.categories = categories;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        fragment.typePopup.dismiss();

        //  记录当前的RequestType
        fragment.requestType = ((CategoryItem)categories.get(i)).getRequestType();

        //  重载数据并清空现有列表
        if (fragment.progressDialog != null && !fragment.progressDialog.isShowing()) {
            fragment.progressDialog.show();
        }
        // Load type 1 is the refresh type, so HomeLoadCallback clears the list before adding
        // results. buildUrl picks up the new requestType, and the "all" category (0) drops the
        // requesttype parameter.
        fragment.loadData(fragment.buildUrl(1), 1);

        //  改变分类的主标题
        String strLabel = "分类：" + fragment.getResources().getString(((CategoryItem)categories.get(i)).getNameResId());
        // highlightType colors the label from just past its prefix length to the end, leaving the
        // leading part uncolored.
        fragment.typeLeftText.setText(fragment.highlightType(strLabel));
    }
}
