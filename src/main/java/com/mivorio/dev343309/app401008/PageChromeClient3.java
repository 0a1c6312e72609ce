/*
 * WebChromeClient for Custompage198904's WebView: it grants double the estimated database size on
 * a quota request, and it allows location only while the page's geolocationEnabled flag is set.
 */
package com.mivorio.dev343309.app401008;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

/**
 * The same client as PageChromeClient, for Custompage198904.
 */
final class PageChromeClient3 extends WebChromeClient
{
	final Custompage198904 page;

	public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota,
			long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater)
	{
		// For example, an estimated size of 5 MB gets a 10 MB quota.
		quotaUpdater.updateQuota(2L * estimatedDatabaseSize);
	}

	public final void onGeolocationPermissionsShowPrompt(String origin,
			GeolocationPermissions.Callback callback)
	{
		if (page.geolocationEnabled)
		{
			// The grant is not retained (false), and while the flag is off the callback is never
			// invoked.
			callback.invoke(origin, true, false);
		}
	}

	PageChromeClient3(Custompage198904 page)
	{
		this.page = page;
	}
}
