/*
 * Robolectric tests of the three Custompage activities, each hosting a WebView, webView1, that
 * loads pages from an asset folder named after the class. The tests drive each page through its
 * options menu, key events and the WebView client callbacks exposed by ShadowWebView. They check
 * the loaded URLs, the refresh spinner, back navigation, downloads, geolocation prompts, Up and
 * the about dialog.
 */
package com.mivorio.dev343309.app401008;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CustomPageTest {

    private static WebView webView(Activity page) {
        return (WebView) page.findViewById(R.id.webView1);
    }

    /**
     * Runs the activity's own menu creation on a fake menu, so items such as refresh and about can
     * be looked up and selected.
     */
    private static Menu menu(Activity page) {
        Menu menu = new RoboMenu(page);
        page.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        return menu;
    }

    @Test
    public void eachPageLoadsItsStartPage() {
        Class<?>[] pages = { Custompage198902.class, Custompage198903.class, Custompage198904.class };
        for (Class<?> type : pages) {
            Activity page = (Activity) Robolectric.setupActivity(type.asSubclass(Activity.class));
            // Each start page is index.html inside the asset folder named by the class's simple
            // name.
            assertEquals("file:///android_asset/" + type.getSimpleName() + "/index.html",
                    shadowOf(webView(page)).getLastLoadedUrl());
        }
    }

    @Test
    public void navigationPageLoadsTheNamedAssetPage() {
        // The extra names a path inside the page's asset folder, so "/index.html" resolves to that
        // folder's index.html.
        Intent intent = new Intent().putExtra("com.mivorio.dev343309.app401008.NAVIGATION_PAGE", "/index.html");
        Custompage198903 page = Robolectric.buildActivity(Custompage198903.class, intent).setup().get();
        assertEquals("file:///android_asset/Custompage198903/index.html",
                shadowOf(webView(page)).getLastLoadedUrl());
    }

    @Test
    public void refreshReloadsAndTheSpinnerFollowsLoading() {
        Custompage198902 page = Robolectric.setupActivity(Custompage198902.class);
        MenuItem refresh = menu(page).findItem(R.id.refresh);
        ShadowWebView web = shadowOf(webView(page));
        page.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, refresh);
        // Selecting refresh reloads the WebView exactly once.
        assertEquals(1, web.getReloadInvocations());

        web.getWebViewClient().onPageStarted(webView(page), "file:///android_asset/x", null);
        // Starting a page load sets loading and puts a spinner action view on the refresh item;
        // finishing the load clears both.
        assertTrue(page.loading);
        assertNotNull(refresh.getActionView());
        web.getWebViewClient().onPageFinished(webView(page), "file:///android_asset/x");
        assertFalse(page.loading);
        assertNull(refresh.getActionView());
    }

    @Test
    public void backGoesBackInTheWebViewBeforeLeaving() {
        Custompage198904 page = Robolectric.setupActivity(Custompage198904.class);
        webView(page).loadUrl("file:///android_asset/Custompage198904/second.html");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed by the WebView's history, so the page stays open and no
        // further history remains.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(page.isFinishing());
        assertFalse(webView(page).canGoBack());
        // With no history left, a full down-and-up back key finishes the activity.
        page.dispatchKeyEvent(back);
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void downloadBecomesAViewIntent() {
        Custompage198902 page = Robolectric.setupActivity(Custompage198902.class);
        // The download request is expected to be handed on as an ACTION_VIEW intent for the file's
        // URL.
        shadowOf(webView(page)).getDownloadListener()
                .onDownloadStart("http://localhost/file.pdf", "agent", "", "application/pdf", 10L);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://localhost/file.pdf", intent.getDataString());
    }

    @Test
    public void geolocationIsAnsweredOnlyWhenOn() {
        Custompage198903 page = Robolectric.setupActivity(Custompage198903.class);
        final StringBuilder answers = new StringBuilder();
        GeolocationPermissions.Callback callback = new GeolocationPermissions.Callback() {
            @Override
            public void invoke(String origin, boolean allow, boolean retain) {
                answers.append(origin).append(allow).append(retain);
            }
        };
        shadowOf(webView(page)).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://a", callback);
        assertEquals("", answers.toString());
        page.geolocationEnabled = true;
        shadowOf(webView(page)).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://a", callback);
        assertEquals("http://atruefalse", answers.toString());
    }

    @Test
    public void upReturnsToTheLauncher() {
        Custompage198902 page = Robolectric.setupActivity(Custompage198902.class);
        // The home item, acting as Up, starts MainActivity and finishes the page.
        assertTrue(page.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home)));
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aboutOpensDialogZero() {
        Custompage198904 page = Robolectric.setupActivity(Custompage198904.class);
        page.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu(page).findItem(R.id.about));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The about dialog is expected to be showing, with the app name as its title.
        assertEquals(page.getString(R.string.app_name), shadowOf(ShadowDialog.getLatestDialog()).getTitle());
    }
}
