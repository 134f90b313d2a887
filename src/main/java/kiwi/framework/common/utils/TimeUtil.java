/*
 * Formats a millisecond duration as mm:ss, or as hh:mm:ss once it reaches an hour.
 */
package kiwi.framework.common.utils;

public class TimeUtil
{
	private static final int UNIT_HOUR = 60 * 60 * 1000;
	private static final int UNIT_MINUITE = 60 * 1000;

	public static final String formatDuration(long millisecond)
	{
		if (millisecond <= 0)
		{
			return "00:00";
		}

		long hour = 0;
		long minuite = 0;
		// Hours are split off first, then minutes, then seconds: 3,725,000 ms gives hour 1 with
		// 125,000 left, then minute 2 with 5,000 left, then 5 seconds, so "01:02:05".
		if (millisecond / UNIT_HOUR > 0)
		{
			hour = millisecond / UNIT_HOUR;
			millisecond %= UNIT_HOUR;
		}

		if (millisecond / UNIT_MINUITE > 0)
		{
			minuite = millisecond / UNIT_MINUITE;
			millisecond %= UNIT_MINUITE;
		}

		// remaining milliseconds to seconds
		millisecond = millisecond / 1000;

		// The hour field appears only when it is nonzero, so 65,000 ms gives "01:05". %02d pads
		// but never truncates, so 100 or more hours print three digits.
		if (hour > 0)
			return String.format("%02d:%02d:%02d", hour,minuite ,millisecond);
		else
			return String.format("%02d:%02d",minuite ,millisecond);
	}
}
