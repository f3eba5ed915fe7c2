/*
 * Inflates its row layout into itself and, on request, returns the two entered texts as a JSON
 * object.
 */
package com.alnevia.ppcourier.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alnevia.ppcourier.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row of a trip application's shopping list: what to buy and how many.
 */
public class ShopItemView extends LinearLayout {

    private EditText nameEdit;
    private EditText numEdit;

    public ShopItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this LinearLayout and
        // findViewById finds them.
        LayoutInflater.from(context).inflate(R.layout.view_shop_item, this, true);
        nameEdit = (EditText) findViewById(R.id.shop_item_name_et);
        numEdit = (EditText) findViewById(R.id.shop_item_num_et);
    }

    /**
     * The row as {"name": ..., "num": ...}, both as typed.
     */
    public JSONObject getJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("name", nameEdit.getText().toString());
            object.put("num", numEdit.getText().toString());
        } catch (JSONException e) {
            // On a JSON error it only logs, and the object comes back with whatever was put
            // before.
            com.lidroid.xutils.util.LogUtils.d(e.getMessage());
        }
        return object;
    }
}
