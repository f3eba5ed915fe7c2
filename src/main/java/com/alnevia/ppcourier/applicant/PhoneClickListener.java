/*
 * Opens the dialer with the phone field of its ApplicantCard filled in, starting it from the
 * card's context.
 */
package com.alnevia.ppcourier.applicant;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with the applicant's phone number filled in.
 */
class PhoneClickListener implements View.OnClickListener {

    final ApplicantCard my;

    PhoneClickListener(ApplicantCard applicantCard) {
        this.my = applicantCard;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + my.phone));
        // NEW_TASK allows the start from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        my.getContext().startActivity(intent);
    }
}
