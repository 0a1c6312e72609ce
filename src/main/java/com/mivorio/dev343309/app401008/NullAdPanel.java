/*
 * AdNetwork whose every override is empty: no view is created or shown, and hasView returns false.
 * It reports layout id 0 and is disabled, while the base lifecycle hooks stay no-ops.
 */
package com.mivorio.dev343309.app401008;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class NullAdPanel extends AdNetwork
{
	@Override
	public final boolean show(Activity activity, ViewGroup container,
			AdPosition position)
	{
		return false;
	}

	@Override
	protected final boolean hasView(View view)
	{
		return false;
	}

	@Override
	public final View createView(LayoutInflater inflater)
	{
		return null;
	}

	@Override
	protected final int getLayoutId()
	{
		return 0;
	}

	@Override
	protected final boolean isEnabled()
	{
		return false;
	}
}
