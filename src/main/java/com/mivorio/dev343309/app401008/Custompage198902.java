/*
 * Shows one WebView page inside an action-bar activity, and onCreate picks what to load. It loads
 * an asset page named by the NAVIGATION_PAGE intent extra; failing that, it restores a saved
 * WebView state; failing that, it loads the page held in a string resource. onCreate sets up the
 * WebView, its handlers and its settings before any load, and every later callback expects webView
 * to be set. The loading flag and refreshItem link menu creation to showProgress and hideProgress,
 * which swap a progress view into the refresh item. The pause and resume callbacks keep the
 * WebView, cookie syncing and AdManager in step with the activity.
 */
package com.mivorio.dev343309.app401008;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;

/**
 * Class used to display information from WebView asset.
 */
public class Custompage198902 extends SherlockActivity {
    // Activity state
    WebView webView;
    /**
     * -1 means the theme is not resolved yet; onCreate fills it in, and onStart then reapplies
     * whatever value it holds.
     */
    int themeId = -1;
    private int savedThemeId = -1;
    private MenuItem refreshItem;
    /**
     * Static, so every instance of this class shares it; onCreate asks it for the "classic" style
     * when setting up the action bar.
     */
    private static ThemeProvider themeProvider = new ThemeProvider();
    boolean scrollable = true;
    /**
     * Read when the menu is built: if it is true then, the refresh item starts out showing
     * progress, because showProgress does nothing before refreshItem exists.
     */
    boolean loading = false;
    /**
     * Checked only once in onCreate, so changing it afterwards does not affect the WebView that is
     * already set up.
     */
    boolean geolocationEnabled = false;
    /**
     * This one flag drives four settings in onCreate, so zoom controls, zoom support, overview
     * mode and wide viewport always switch together.
     */
    private boolean zoomEnabled = true;

    // Calls a no-argument WebView method by reflection, ignoring it where unavailable
    private void invokeWebViewMethod(String name) {
        if (webView != null) {
            try {
                // The method is looked up by name at run time; an exception thrown inside it
                // arrives wrapped in InvocationTargetException and is dropped like the lookup
                // failures.
                WebView.class.getMethod(name).invoke(webView);
            } catch (IllegalAccessException e) {
                // Ignore
            } catch (InvocationTargetException e) {
                // Ignore
            } catch (NoSuchMethodException e) {
                // Ignore
            }
        }
    }

    protected final void showProgress() {
        // Does nothing until onCreateOptionsMenu has stored refreshItem.
        if (refreshItem != null) {
            refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
        }
    }

    protected final void hideProgress() {
        if (refreshItem != null) {
            refreshItem.setActionView(null);
        }
    }

    @Override
    public void onBackPressed() {
        // Reached only when onKeyDown did not consume the back key, that is, when the WebView had
        // no history left.
        AdManager.onActivityBackPressed(this);
        super.onBackPressed();
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Render content layout
        setContentView(R.layout.custompage198902);

        // Check saved theme
        if (themeId == -1) {
            // The theme must be resolved before the action-bar block below, which applies themeId.
            themeId = ActionBarHelper.getThemeId(this);
        }

        // Render action bar
        ActionBar actionBar = getSupportActionBar();
        // With no action bar the theme is not applied here, though onStart still passes themeId to
        // refreshTheme.
        if (actionBar != null) {
            ActionBarHelper.setUp(actionBar, false, themeProvider.getStyle(this, "classic"));
            ActionBarHelper.applyTheme(actionBar, themeId);
        }

        // Must run before onResume and onPause call CookieSyncManager.getInstance, which fails if
        // no instance was created.
        CookieSyncManager.createInstance(this);
        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new PageChromeClient(this));
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new PageWebViewClient(this));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The database path is built from the package name, so package a.b gives
        // /data/data/a.b/databases/.
        webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // Plugin state is set only above API level 7, because WebSettings.PluginState first exists
        // at level 8.
        if (Build.VERSION.SDK_INT > 7) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        webView.setDownloadListener(new PageDownloadListener(this));

        // Check if we need to show a specific page
        String page = "";
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, and the next check treats null
            // the same as an empty string.
            page = intent.getStringExtra("com.mivorio.dev343309.app401008.NAVIGATION_PAGE");
        }
        // A requested page always wins over restoring saved state, which is used only when no page
        // was given.
        if (page!=null && !page.equals("")) {
            String pageUrl = "file:///android_asset/" + "Custompage198902" + page;
            webView.loadUrl(pageUrl);
        } else if (savedInstanceState != null) {
            // Restore webview state
            webView.restoreState(savedInstanceState);
        } else {
            // Load webview from URL
            webView.loadUrl(getString(R.string.Custompage198902_webview_content));
        }
        AdManager.attachAds(this, (LinearLayout)findViewById(R.id.contentLayout), AdPosition.NONE, false);
        StatsReporter.report(this);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        // Only dialog id 0 is built here, through DialogFactory; any other id falls back to the
        // superclass.
        switch (id) {
        case 0:
            dialog = DialogFactory.createDialog(this);
            break;
        default:
            dialog = super.onCreateDialog(id);
            break;
        }
        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        inflater.inflate(R.menu.default_options_menu, menu);
        // The refresh item is looked up after both menu resources are inflated, so it may come
        // from either one.
        refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            showProgress();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        AdManager.onActivityDestroy(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history first and falls to default handling only when none is
        // left; webView is used without a check, so onCreate must have set it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true, so a refresh and any item that ActionBarHelper handles count as
        // consumed; only items nobody handled take the superclass result.
        boolean result = true;
        switch (item.getItemId()) {
        case R.id.refresh:
            if (webView != null) {
                webView.reload();
            }
            break;
        default:
            if (!ActionBarHelper.handleMenuItem(this, item)) {
                result = super.onOptionsItemSelected(item);
            }
            break;
        }
        return result;
    }

    @Override
    protected void onPause() {
        // Ads are paused before the activity's own pause, and the WebView and cookie syncing are
        // paused after it.
        AdManager.pause();
        AdManager.onActivityPause(this);
        super.onPause();
        invokeWebViewMethod("onPause");
        // Pairs with startSync in onResume, so cookies sync only while the activity is in the
        // foreground.
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume undoes onPause in reverse order: the WebView and cookies resume first, then
        // AdManager is told.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        AdManager.onActivityResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the WebView's state goes into the bundle; onCreate hands that same bundle to
        // restoreState when no page extra is present.
        webView.saveState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdManager.onActivityStart(this);

        // Reapply saved theme
        ActionBarHelper.refreshTheme(getSupportActionBar(), themeId);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdManager.stop();
    }
}
