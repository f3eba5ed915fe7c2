/*
 * A compound view for entering a payment number, with a toggle that marks the entry as "no
 * payment" instead. onFinishInflate looks up both child views and attaches their listeners, so it
 * must run before isEmpty, getData or setData touch them. The noPayment flag takes precedence over
 * the typed text, and getData and setData use "-1" for that state, so a value read by getData can
 * be passed back to setData.
 */
package com.alnevia.ppcourier.custom_view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevia.ppcourier.R;

public class PaymentView extends LinearLayout {
    private Context context;
    EditText numberEdit;
    TextView toggleView;

    boolean noPayment = false;

    public PaymentView(Context context) {
        this(context, null);
        onFinishInflate();
    }

    public PaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.view_payment, this, true);
    }

    public boolean isEmpty() {
        // True only when the text is blank and the no-payment toggle is off; the toggle alone
        // counts as an answer.
        return TextUtils.isEmpty(numberEdit.getText().toString()) && !noPayment;
    }

    public String getData() {
        if (noPayment) {
            // A negative sentinel that setData recognises, so setData("-1") restores the
            // highlighted toggle with an empty number.
            return "-1";
        } else {
            String content = numberEdit.getText().toString();
            return content;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        numberEdit = (EditText)findViewById(R.id.payment_view_num);
        toggleView = (TextView)findViewById(R.id.payment_view_is);
        // Both listeners get this view.
        numberEdit.addTextChangedListener(new PaymentTextWatcher(this));

        toggleView.setOnClickListener(new PaymentClickListener(this));
    }

    public void setData(String content) {
        // content must be an integer string; parseInt throws NumberFormatException for empty or
        // non-numeric text. For example, "25" fills the field, "-1" selects the toggle.
        if (Integer.parseInt(content) < 0) {
            numberEdit.setText("");
            toggleView.setBackgroundColor(getResources().getColor(R.color.tab_checked));
            toggleView.setTextColor(Color.WHITE);
            noPayment = true;
        } else {
            numberEdit.setText(content);
            toggleView.setBackgroundColor(getResources().getColor(R.color.pure_white));
            toggleView.setTextColor(Color.BLACK);
            noPayment = false;
        }
    }
}
