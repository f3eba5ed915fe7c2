// Stand-in for cardslib's it.gmariotti.cardslib.library.internal.Card: a card whose content is the
// inner layout, bound by the subclass in setupInnerViewElements.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class Card {

    protected Context mContext;
    protected int mInnerLayout;

    public Card(Context context, int innerLayout) {
        mContext = context;
        mInnerLayout = innerLayout;
    }

    public Context getContext() {
        return mContext;
    }

    public int getInnerLayout() {
        return mInnerLayout;
    }

    /** Called with the row and the view inflated from the inner layout, each time the card is shown. */
    public void setupInnerViewElements(ViewGroup parent, View view) {
    }
}
