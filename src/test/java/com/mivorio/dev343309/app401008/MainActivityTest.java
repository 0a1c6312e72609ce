/*
 * Checks that the launcher list has one entry per page and that clicking each entry starts that
 * page's activity, in order.
 */
package com.mivorio.dev343309.app401008;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensEachPage() {
        MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
        ListView list = launcher.getListView();
        String[] pages = { "Custompage198902", "Custompage198903", "Custompage198904", "RSSFeedActivity" };
        assertEquals(pages.length, list.getAdapter().getCount());
        for (int i = 0; i < pages.length; i++) {
            shadowOf(list).performItemClick(i);
            // Robolectric records started activities instead of launching them;
            // getNextStartedActivity takes the one queued by this click.
            assertEquals(MainActivity.class.getPackage().getName() + "." + pages[i],
                    shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
