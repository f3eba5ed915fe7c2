// Stand-in for cardslib's it.gmariotti.cardslib.library.internal.CardArrayAdapter: one row per Card,
// made from the card's inner layout.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import java.util.List;

public class CardArrayAdapter extends ArrayAdapter<Card> {

    public CardArrayAdapter(Context context, List<Card> cards) {
        super(context, 0, cards);
    }

    /** Rows are not recycled: each card binds its own freshly inflated views. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Card card = getItem(position);
        FrameLayout row = new FrameLayout(getContext());
        View inner = LayoutInflater.from(getContext()).inflate(card.getInnerLayout(), row, false);
        row.addView(inner);
        card.setupInnerViewElements(row, inner);
        return row;
    }
}
