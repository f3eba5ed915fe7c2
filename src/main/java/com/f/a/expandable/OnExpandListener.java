package com.f.a.expandable;

import android.view.View;

public interface OnExpandListener {
    /**
     * Notified when a child view has been collapsed.
     *
     * @param view
     *            The collapsed child view.
     * @param position
     *            The collapsed child position.
     */
    public void onCollapsed(View view, int position);
    /**
     * Notified when a child view has been expanded, with that view and its position.
     */
    public void onExpanded(View view, int position);
}
