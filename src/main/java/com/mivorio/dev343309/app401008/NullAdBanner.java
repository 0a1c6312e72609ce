/*
 * AdNetwork that yields nothing: show and hasView return false, createView returns null, and the
 * layout id is 0. isEnabled is false, so the base inflate-and-attach path never runs for it.
 */
package com.mivorio.dev343309.app401008;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class NullAdBanner extends AdNetwork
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
