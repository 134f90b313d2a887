/*
 * Stores typed values in one ACache instance, picked by context and name. Each number or boolean
 * is saved as its String.valueOf text and read back by parsing that text, so the typed getters and
 * puts all pass through the string methods. Objects use the Serializable puts and getObject
 * instead.
 */
package kiwi.framework.cache.cacheimpl;

import android.content.Context;

import java.io.Serializable;

import kiwi.framework.cache.Cache;

public class CacheImpl implements Cache
{
	/**
	 * The only store; every read and write in this class delegates to it.
	 */
	private ACache mACache;
	
	public CacheImpl(Context context, String name)
	{
		mACache = ACache.get(context, name);
	}

	@Override
	public String getString(String key, String defaultValue)
	{
		String value = getString(key);
		// A null from getAsString counts as a missing key, so the caller's default is returned.
		return value != null ? value : defaultValue;
	}

	@Override
	public String getString(String key)
	{
		return mACache.getAsString(key);
	}

	@Override
	public int getInt(String key, int defaultValue)
	{
		// For a missing key the default makes a round trip through text, e.g. 7 becomes "7" and
		// then 7 again. Integer.valueOf throws NumberFormatException when the stored text is not
		// an int, such as "1.5" saved by the float put.
		return Integer.valueOf(getString(key, String.valueOf(defaultValue)));
	}

	@Override
	public int getInt(String key)
	{
		return getInt(key, 0);
	}

	@Override
	public long getLong(String key, long defaultValue)
	{
		return Long.valueOf(getString(key, String.valueOf(defaultValue)));
	}

	@Override
	public long getLong(String key)
	{
		return getLong(key, 0);
	}

	@Override
	public float getFloat(String key, float defaultValue)
	{
		return Float.valueOf(getString(key, String.valueOf(defaultValue)));
	}

	@Override
	public float getFloat(String key)
	{
		return getFloat(key, 0.0F);
	}

	@Override
	public double getDouble(String key, double defaultValue)
	{
		return Double.valueOf(getString(key, String.valueOf(defaultValue)));
	}

	@Override
	public double getDouble(String key)
	{
		return getDouble(key, 0.0d);
	}

	@Override
	public boolean getBoolean(String key, boolean defaultValue)
	{
		// Boolean.valueOf returns true only for "true" in any case, so any other stored text reads
		// as false, not as the default.
		return Boolean.valueOf(getString(key, String.valueOf(defaultValue)));
	}

	@Override
	public boolean getBoolean(String key)
	{
		return getBoolean(key, false);
	}

	@Override
	public Object getObject(String key)
	{
		return mACache.getAsObject(key);
	}

	@Override
	public void put(String key, String value)
	{
		mACache.put(key, value);
	}

	@Override
	public void put(String key, String value, int saveTime)
	{
		// saveTime is handed to ACache unchanged, and ACache decides what unit it is in.
		mACache.put(key, value, saveTime);
	}

	@Override
	public void put(String key, int value)
	{
		// Typed puts store String.valueOf text that the matching getter can parse back, e.g.
		// put(key, 2.5f) stores "2.5".
		put(key, String.valueOf(value));
	}

	@Override
	public void put(String key, int value, int saveTime)
	{
		put(key, String.valueOf(value), saveTime);
	}

	@Override
	public void put(String key, long value)
	{
		put(key, String.valueOf(value));
	}

	@Override
	public void put(String key, long value, int saveTime)
	{
		put(key, String.valueOf(value), saveTime);
	}

	@Override
	public void put(String key, float value)
	{
		put(key, String.valueOf(value));
	}

	@Override
	public void put(String key, float value, int saveTime)
	{
		put(key, String.valueOf(value), saveTime);
	}

	@Override
	public void put(String key, double value)
	{
		put(key, String.valueOf(value));
	}

	@Override
	public void put(String key, double value, int saveTime)
	{
		put(key, String.valueOf(value), saveTime);
	}

	@Override
	public void put(String key, boolean value)
	{
		put(key, String.valueOf(value));
	}

	@Override
	public void put(String key, boolean value, int saveTime)
	{
		put(key, String.valueOf(value), saveTime);
	}

	@Override
	public void put(String key, Serializable value)
	{
		mACache.put(key, value);
	}

	@Override
	public void put(String key, Serializable value, int saveTime)
	{
		mACache.put(key, value, saveTime);
	}
}
