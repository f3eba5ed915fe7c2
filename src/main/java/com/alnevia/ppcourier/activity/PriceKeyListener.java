/*
 * Handles each key of the price pop-up keypad in APublishActivity. Digit and delete keys go to
 * activity.inputPriceKey, and the fade area and the down key close the pop-up. The OK key
 * validates the pricing mode chosen by focus. priceInput1 means one fixed price (priceType 1).
 * Otherwise the pair priceInput21/priceInput22 holds a cost plus a reward (priceType 2). OK then
 * stores the parsed integers on the activity, writes a summary to priceText and closes the pop-up.
 */
package com.alnevia.ppcourier.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alnevia.ppcourier.R;

/**
 * 价格弹出界面按键监听
 */
class PriceKeyListener implements View.OnClickListener  {

    final APublishActivity activity;

    PriceKeyListener(APublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StringBuilder sb = null;
        switch(v.getId()) {
            case R.id.price_window_fade_ll:
                //点击透明部分,也取消价格选择框
                activity.dismissPricePopup();
                break;
            case R.id.price_key_1:
                activity.inputPriceKey("1");
                break;
            case R.id.price_key_2:
                activity.inputPriceKey("2");
                break;
            case R.id.price_key_3:
                activity.inputPriceKey("3");
                break;
            case R.id.price_key_4:
                activity.inputPriceKey("4");
                break;
            case R.id.price_key_5:
                activity.inputPriceKey("5");
                break;
            case R.id.price_key_6:
                activity.inputPriceKey("6");
                break;
            case R.id.price_key_7:
                activity.inputPriceKey("7");
                break;
            case R.id.price_key_8:
                activity.inputPriceKey("8");
                break;
            case R.id.price_key_9:
                activity.inputPriceKey("9");
                break;
            case R.id.price_key_0:
                // Zero is forwarded unless the focused field's text is exactly "0": an empty field
                // or "10" still receives it, while "0" does not. With no price field focused, the
                // key does nothing.
                if(activity.priceInput1.isFocused()) {
                    if (!TextUtils.equals(activity.priceInput1.getText().toString(), "0")) {
                        activity.inputPriceKey("0");
                    }
                }
                else if(activity.priceInput21.isFocused()) {
                    if (!TextUtils.equals(activity.priceInput21.getText().toString(), "0")) {
                        activity.inputPriceKey("0");
                    }
                }
                else if(activity.priceInput22.isFocused()) {
                    if (!TextUtils.equals(activity.priceInput22.getText().toString(), "0")) {
                        activity.inputPriceKey("0");
                    }
                }
                break;
            case R.id.price_key_down:
                activity.dismissPricePopup();
                break;
            case R.id.price_key_delete:
                activity.inputPriceKey("delete");
                break;
            case R.id.price_key_ok:
                // Each early return below leaves the pop-up open and priceText unchanged, but
                // keeps whatever was already assigned before the failed check, such as priceType.
                sb = new StringBuilder();
                // The mode is chosen by focus alone: anything other than priceInput1 having focus,
                // including no focus at all, is handled as the two-field mode.
                if(activity.priceInput1.isFocused()) {
                    //第一种付款方式
                    activity.priceType = 1;

                    if (TextUtils.isEmpty(activity.priceInput1.getText().toString())) {
                        Toast.makeText(activity, R.string.price_keyboard_price_null, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The length in characters is compared with maxPriceDigits; for example, with
                    // 6 allowed, "1234567" is rejected before it is parsed.
                    if(activity.priceInput1.getText().toString().length() > activity.maxPriceDigits) {
                        Toast.makeText(activity, "您输入的金额过大，请重新输入", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    sb.append(activity.getResources().getString(R.string.price_1));
                    sb.append(" ").append(activity.getResources().getString(R.string.new_publish_item_price_unit))
                            .append(activity.priceInput1.getText().toString());

                    // parseInt throws NumberFormatException on text that is not a plain integer.
                    activity.fixedPrice = Integer.parseInt(activity.priceInput1.getText().toString());
                }
                else {
                    //第二种付款方式,两个参数都得判断
                    activity.priceType = 2;
                    if (TextUtils.isEmpty(activity.priceInput21.getText().toString())) {
                        Toast.makeText(activity, R.string.price_keyboard_total_price_null, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(activity.priceInput21.getText().toString().length() > activity.maxPriceDigits) {
                        Toast.makeText(activity, "您输入的金额过大，请重新输入", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    sb.append(activity.getResources().getString(R.string.price_2_1));
                    sb.append(" ").append(activity.getResources().getString(R.string.new_publish_item_price_unit))
                            .append(activity.priceInput21.getText().toString()).append(" ");
                    // cost is stored before priceInput22 is checked, so an empty or too-long
                    // reward still leaves the new cost and priceType 2 on the activity.
                    activity.cost = Integer.parseInt(activity.priceInput21.getText().toString());

                    if (TextUtils.isEmpty(activity.priceInput22.getText().toString())) {
                        Toast.makeText(activity, R.string.price_keyboard_tip_null, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(activity.priceInput22.getText().toString().length() > activity.maxPriceDigits) {
                        Toast.makeText(activity, "您输入的金额过大，请重新输入", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The two-field summary reads price_2_1, unit, cost, a space, then price_2_2,
                    // unit, reward; for example "<price_2_1> <unit>30 <price_2_2> <unit>5".
                    sb.append(activity.getResources().getString(R.string.price_2_2));
                    sb.append(" ").append(activity.getResources().getString(R.string.new_publish_item_price_unit))
                            .append(activity.priceInput22.getText().toString());
                    activity.reward = Integer.parseInt(activity.priceInput22.getText().toString());
                }

                // Both branches append at least a space before reaching here, so sb is non-empty
                // and this check always passes.
                if(!TextUtils.isEmpty(sb.toString())) {
                    activity.priceText.setText(sb.toString());
                }
                // The pop-up is closed only after every check for the chosen mode has passed.
                activity.dismissPricePopup();
                break;
        }
    }
}
