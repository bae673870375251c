/*
 * Caches a device identifier in a static field: getCachedId fills it from SystemInfo.getDeviceInfo
 * when the null-safe check matches null, then hands the stored value to later callers.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.SystemInfo;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class DeviceInfo
{
	public static int pendingCount;
	public static int lastStatus;
	public static String cachedId;

	public static void init()
	{
	}

	public static String getCachedId()
	{
		// If cached ID is null, get device info
		if (StringUtils.stringEqualsNullSafe(cachedId, null))
		{
			cachedId = SystemInfo.getDeviceInfo();
		}
		return cachedId;
	}
}
