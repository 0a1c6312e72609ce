/*
 * ActivityAdNetwork variant that is never enabled, cannot show in any activity, and ignores
 * onShown.
 */
package com.mivorio.dev343309.app401008;

import android.app.Activity;

public final class NullActivityAd extends ActivityAdNetwork
{
	@Override
	protected final boolean canShowIn(Activity activity)
	{
		return false;
	}

	@Override
	protected final boolean isEnabled()
	{
		return false;
	}

	@Override
	protected final void onShown()
	{
	}
}
