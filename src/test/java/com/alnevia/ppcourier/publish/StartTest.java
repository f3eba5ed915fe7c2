package com.alnevia.ppcourier.publish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.APublishActivity;
import com.alnevia.ppcourier.activity.MainActivity;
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
        Fragment[] popup = new Fragment[1];
        waitUntil(() -> (popup[0] = main.getSupportFragmentManager().findFragmentByTag("publish")) != null
                && popup[0].getView() != null);

        // The second tab shows the first category's types (page 3, type 2).
        popup[0].getView().findViewById(R.id.tab_2_tv).performClick();
        GridView[] grid = new GridView[1];
        waitUntil(() -> {
            for (Fragment page : popup[0].getChildFragmentManager().getFragments())
                if (page.getArguments().getInt("type") == 2 && page.getView() != null)
                    grid[0] = page.getView().findViewById(R.id.grid_view);
            return grid[0] != null && grid[0].getAdapter().getCount() > 0;
        });
        while (shadowOf(main).getNextStartedActivity() != null) ;
        grid[0].performItemClick(null, 0, grid[0].getAdapter().getItemId(0));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(APublishActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("type", 0));
    }
}
