package com.mivorio.dev343309.app401008;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

final class PageChromeClient extends WebChromeClient
{
	final Custompage198902 page;

	public final void onExceededDatabaseQuota(String url,
			String databaseIdentifier, long quota, long estimatedDatabaseSize,
			long totalQuota, WebStorage.QuotaUpdater quotaUpdater)
	{
		// Every time the quota is exceeded it is raised to twice the estimated database size, so
		// repeated calls keep growing it.
		quotaUpdater.updateQuota(2L * estimatedDatabaseSize);
	}

	public final void onGeolocationPermissionsShowPrompt(String origin,
			GeolocationPermissions.Callback callback)
	{
		// When geolocation is disabled the callback is never invoked, so the request gets no
		// answer.
		if (page.geolocationEnabled)
		{
			callback.invoke(origin, true, false);
		}
	}

	PageChromeClient(Custompage198902 page)
	{
		this.page = page;
	}
}
