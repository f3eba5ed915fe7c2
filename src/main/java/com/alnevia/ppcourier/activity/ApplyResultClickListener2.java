/*
 * Opens BApplyResultActivity for the request held by the given ApplicantStatusCallback, passing
 * holder.event.requestId under the extra key "id" and starting it from holder.activity.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.view.View;

class ApplyResultClickListener2 implements View.OnClickListener {

    final ApplicantStatusCallback holder;

    ApplyResultClickListener2(ApplicantStatusCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.activity, BApplyResultActivity.class);
        intent.putExtra("id", holder.event.requestId);
        holder.activity.startActivity(intent);
    }
}
