/*
 * Cubic ease-out start·((t−1)³+1), t = elapsed/intervals: elapsed 5 of 10, start 100 gives 87.5.
 */
package com.mivorio.dev343309.app401008;

public final class Easing
{
	public static float easeOutCubic(float elapsed, float start, float intervals)
	{
		return start * ((elapsed / intervals - 1.0F) * ((elapsed / intervals - 1.0F) * (elapsed / intervals - 1.0F)) + 1.0F) + 0.0F;
	}
}
