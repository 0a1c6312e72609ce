/*
 * AdNetwork that is always disabled. It returns null from createView, false from show and hasView,
 * and layout id 0, so a show call on it adds nothing to the container.
 */
package com.mivorio.dev343309.app401008;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class NullAdView extends AdNetwork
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
