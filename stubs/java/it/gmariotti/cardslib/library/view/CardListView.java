// Stand-in for cardslib's it.gmariotti.cardslib.library.view.CardListView: a ListView of cards.
package it.gmariotti.cardslib.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import it.gmariotti.cardslib.library.internal.CardArrayAdapter;

public class CardListView extends ListView {

    public CardListView(Context context) {
        super(context);
    }

    public CardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only calls ListView's setAdapter; cardslib's also gives the adapter this list.
     */
    public void setAdapter(CardArrayAdapter adapter) {
        super.setAdapter(adapter);
    }
}
