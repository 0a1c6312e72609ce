package com.mivorio.dev343309.app401008;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.concurrent.Executor;

/**
 * Starts the app in Robolectric, its host here, and prints what the screen shows. Not a test:
 * surefire runs it only when named, as in the README:
 * mvn -q test -Dtest=AppStart [-Dactivity=Custompage198902] [-Dfeed=URL]
 * With a feed URL, the channel is pointed at it and the screen, the feed's, is refreshed as a pull
 * would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "MainActivity");
        // The name is resolved in this package. For example, -Dactivity=Custompage198902 loads
        // that class here. An unknown name throws ClassNotFoundException, and a class that is not
        // an Activity throws ClassCastException.
        Class<? extends Activity> type = Class.forName(AppStart.class.getPackage().getName() + "." + name)
                .asSubclass(Activity.class);
        String feed = System.getProperty("feed");
        if (feed != null) {
            ContentValues values = new ContentValues();
            values.put("url", feed);
            // The null selection repoints every channel row, and it runs before the activity
            // starts so its first load uses the new URL.
            RuntimeEnvironment.getApplication().getContentResolver().update(ChannelsContract.CONTENT_URI, values, null, null);
        }
        Activity activity = Robolectric.setupActivity(type);
        if (feed != null) {
            // The executor is swapped only after setup, so only the refresh runs inline.
            ShadowPausedAsyncTask.overrideExecutor(new Executor() {
                @Override
                public void execute(Runnable task) {
                    task.run();
                }
            });
            ((RefreshCallback) activity).onRefresh();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Activity: " + name);
        System.out.println("Title: " + activity.getTitle());
        print(activity.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // A hidden view is skipped along with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            System.out.println("WebView: " + ((WebView) view).getUrl());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
