/*
 * Follows the path from the main screen's add tab to the publish screen. After a poster signs in
 * and the icon data service has saved the type table, the tab adds a fragment tagged "publish".
 * The test opens that fragment's second tab, checks that the first type in the grid is named by
 * the tab's label, and checks that tapping it starts the publish screen with type 101. The
 * fragment and the pager's pages appear on later turns of the looper, so each of them is polled
 * for.
 */
package com.alnevia.ppcourier.publish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.APublishActivity;
import com.alnevia.ppcourier.activity.MainActivity;
import com.alnevia.ppcourier.model.TypeIconModel;
import com.alnevia.ppcourier.service.InitialIconDataService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends PosterTest {

    @Test
    public void publishLayerOpensThePublishScreenForTheChosenType() throws Exception {
        signIn(newUser("Poster"));
        // The type table SplashActivity has the app save on its first start.
        Robolectric.buildIntentService(InitialIconDataService.class,
                new Intent(RuntimeEnvironment.getApplication(), InitialIconDataService.class)).create().handleIntent();
        // MainActivity's "+" tab opens the publish layer.
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.tab_add).performClick();
        // One-slot arrays let the polling lambdas keep what they found.
        Fragment[] popup = new Fragment[1];
        waitUntil(() -> (popup[0] = main.getSupportFragmentManager().findFragmentByTag("publish")) != null
                && popup[0].getView() != null);

        // The second tab shows the grid of the group its label names.
        TextView tab = popup[0].getView().findViewById(R.id.tab_2_tv);
        tab.performClick();
        ViewPager pager = popup[0].getView().findViewById(R.id.publish_view_pager);
        GridView[] grid = new GridView[1];
        waitUntil(() -> {
            // A page's view is null until the pager has created it, and its grid can be empty
            // until its adapter has data. Both cases keep the wait going.
            View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
            grid[0] = page == null ? null : page.findViewById(R.id.grid_view);
            return grid[0] != null && grid[0].getAdapter().getCount() > 0;
        });
        TypeIconModel first = (TypeIconModel) grid[0].getAdapter().getItem(0);
        assertEquals(tab.getText().toString(), main.getString(first.getTypeNameId()));
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // Passes the adapter's own item id for position 0 as the click's id.
        grid[0].performItemClick(null, 0, grid[0].getAdapter().getItemId(0));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(APublishActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("type", 0));
    }
}
