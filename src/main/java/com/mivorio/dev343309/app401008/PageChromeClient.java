package com.mivorio.dev343309.app401008;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

final class PageChromeClient extends WebChromeClient
{
	final Custompage198902 page;

	public final void onExceededDatabaseQuota(String paramString1,
			String paramString2, long paramLong1, long paramLong2,
			long paramLong3, WebStorage.QuotaUpdater paramQuotaUpdater)
	{
		// Every time the quota is exceeded it is raised to twice the second size argument, so
		// repeated calls keep growing it.
		paramQuotaUpdater.updateQuota(2L * paramLong2);
		return;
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

	/**
	 * Takes a byte argument that is ignored; it only forwards to the private constructor.
	 */
	PageChromeClient(Custompage198902 page, byte paramByte)
	{
		this(page);
	}

	private PageChromeClient(Custompage198902 paramCustompage198900)
	{
		this.page = paramCustompage198900;
	}
}
