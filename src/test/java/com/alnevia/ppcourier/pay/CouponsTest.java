/*
 * Checks the coupon screen opened from the wallet. A newly signed-up user sees one coupon, with
 * content "New user coupon" and price 5, on the page whose type argument is "1". After a tap on
 * the second tab, the pager sits at position 1 and the page of type "4" is empty. The page helper
 * scans the fragment manager's fragments again on each poll, so it finds a page whatever order the
 * pager creates its pages in.
 */
package com.alnevia.ppcourier.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.AllCouponActivity;
import com.alnevia.ppcourier.activity.MyWalletActivity;
import com.alnevia.ppcourier.model.json_model.CouponModel;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CouponsTest extends MoneyTestBase {

    /** The list of the coupon page whose "type" argument is the given one, once it has this many rows. */
    private static ListView page(AllCouponActivity coupons, String type, int rows) {
        // A one-element array lets the lambda store the list it finds, because a lambda may only
        // read effectively final locals.
        ListView[] list = new ListView[1];
        waitUntil(() -> {
            for (Fragment f : coupons.getSupportFragmentManager().getFragments())
                if (f.getView() != null && type.equals(f.getArguments().getString("type")))
                    list[0] = f.getView().findViewById(R.id.fragment_coupon_list_view);
            // The wait ends only when the list exists and its row count matches. A page whose rows
            // have not arrived yet keeps the wait going and is scanned again on the next poll.
            return list[0] != null && list[0].getAdapter().getCount() == rows;
        });
        return list[0];
    }

    @Test
    public void walletCouponsListTheValidCouponInTheFirstTab() throws Exception {
        signIn(newUser("Poster"));
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        wallet.findViewById(R.id.coupon_layout).performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        AllCouponActivity coupons = Robolectric.buildActivity(AllCouponActivity.class, next).setup().get();

        ListView valid = page(coupons, "1", 1);
        assertEquals("New user coupon", ((CouponModel) valid.getAdapter().getItem(0)).getContent());
        assertEquals(5, ((CouponModel) valid.getAdapter().getItem(0)).getPrice());

        coupons.findViewById(R.id.activity_tab_detail_tab_2).performClick();
        assertEquals(1, ((ViewPager) coupons.findViewById(R.id.activity_tab_detail_view_pager)).getCurrentItem());
        // An expected count of 0 waits until the type "4" page exists and its adapter is empty.
        // The returned list is not needed.
        page(coupons, "4", 0);
    }
}
