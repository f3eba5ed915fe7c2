/*
 * Abstract list adapter that forwards every ListAdapter call to a wrapped adapter, so subclasses
 * override only the calls they change, as ExpandCollapseWrapper does with getView. Counts, items,
 * ids, view types and enabled state all come from the wrapped adapter unchanged.
 */
package com.f.a.expandable;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

public abstract class BaseWrapperAdapter extends BaseAdapter implements WrapperListAdapter {

    /**
     * Must not be null; every method dereferences it without a check.
     */
    protected ListAdapter wrapped;

    public BaseWrapperAdapter(ListAdapter wrapped){
        this.wrapped = wrapped;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return this.wrapped.areAllItemsEnabled();
    }

    @Override
    public int getCount() {
        return this.wrapped.getCount();
    }

    @Override
    public Object getItem(int i) {
        return this.wrapped.getItem(i);
    }

    @Override
    public long getItemId(int i) {
        return this.wrapped.getItemId(i);
    }

    @Override
    public int getItemViewType(int position) {
        return this.wrapped.getItemViewType(position);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return this.wrapped.getView(i, view, viewGroup);
    }

    @Override
    public int getViewTypeCount() {
        return this.wrapped.getViewTypeCount();
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return wrapped;
    }

    @Override
    public boolean hasStableIds() {
        return this.wrapped.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        return this.wrapped.isEmpty();
    }

    @Override
    public boolean isEnabled(int i) {
        return this.wrapped.isEnabled(i);
    }

    /**
     * Observers are registered on the wrapped adapter, so data changes must be announced through
     * it; the wrapper's own notifyDataSetChanged reaches no observer registered here.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        this.wrapped.registerDataSetObserver(dataSetObserver);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        this.wrapped.unregisterDataSetObserver(dataSetObserver);
    }
}
