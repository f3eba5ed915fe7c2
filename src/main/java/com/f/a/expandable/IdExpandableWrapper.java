/*
 * Locates a row's trigger and content views by the two view ids given at construction;
 * findViewById returns null when a row lacks either id.
 */
package com.f.a.expandable;

import android.view.View;
import android.widget.ListAdapter;

public class IdExpandableWrapper extends ExpandCollapseWrapper{

    private int triggerId;
    private int contentId;

    public IdExpandableWrapper(ListAdapter wrapped, int triggerId, int contentId) {
        super(wrapped);

        this.triggerId = triggerId;
        this.contentId = contentId;
    }

    @Override
    public View findTriggerView(View view) {
        return view.findViewById(triggerId);

    }

    @Override
    public View findContentView(View view) {
        return view.findViewById(contentId);
    }
}
