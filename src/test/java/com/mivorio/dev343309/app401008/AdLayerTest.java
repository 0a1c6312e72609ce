/*
 * Robolectric tests of ad placement. A page whose ad position is none adds nothing to its content
 * layout. An enabled network's ad is attached to the given container for both positions, stays
 * visible at 19 seconds and is hidden by 21.
 */
package com.mivorio.dev343309.app401008;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {

    /**
     * An enabled network whose ad is the spinner layout.
     */
    static final class EnabledNetwork extends AdNetwork {
        @Override
        protected int getLayoutId() {
            return R.layout.actionbar_indeterminate_progress;
        }

        @Override
        protected boolean isEnabled() {
            return true;
        }

        @Override
        protected boolean hasView(View view) {
            return true;
        }
    }

    @Test
    public void pagesAttachNoAdAtPositionNone() {
        Custompage198902 page = Robolectric.setupActivity(Custompage198902.class);
        // Only one child is expected, so no ad view was added.
        assertEquals(1, ((LinearLayout) page.findViewById(R.id.contentLayout)).getChildCount());
    }

    @Test
    public void shownAdSlidesOutAndHidesAfterTwentySeconds() {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        LinearLayout container = new LinearLayout(activity);
        // A null container makes show return false even for an enabled network.
        assertFalse(new EnabledNetwork().show(activity, null, AdPosition.UP));
        assertFalse(new NullAdView().show(activity, container, AdPosition.UP));
        // The UP ad becomes child 0 and the DOWN ad child 1 of the same container.
        assertTrue(new EnabledNetwork().show(activity, container, AdPosition.UP));
        assertTrue(new EnabledNetwork().show(activity, container, AdPosition.DOWN));
        // Idling 19 seconds and then 2 more brackets the 20-second display: both ads are visible
        // at the first check and GONE at the second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertEquals(View.VISIBLE, container.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, container.getChildAt(1).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, container.getChildAt(0).getVisibility());
        assertEquals(View.GONE, container.getChildAt(1).getVisibility());
    }
}
