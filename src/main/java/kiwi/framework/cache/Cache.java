/*
 * Declares typed reads and writes keyed by strings. Each put comes in two forms, one without
 * saveTime and one with it. Each primitive read comes in two forms, one that takes a caller's
 * default and one that does not.
 */
package kiwi.framework.cache;

import java.io.Serializable;

/**
 * A named key-value store that outlives the process. saveTime is a lifetime in seconds; a value
 * whose lifetime has passed reads as missing.
 */
public interface Cache
{
	String getString(String key, String defaultValue);

	String getString(String key);

	int getInt(String key, int defaultValue);

	int getInt(String key);

	long getLong(String key, long defaultValue);

	long getLong(String key);

	float getFloat(String key, float defaultValue);

	float getFloat(String key);

	double getDouble(String key, double defaultValue);

	double getDouble(String key);

	boolean getBoolean(String key, boolean defaultValue);

	boolean getBoolean(String key);

	Object getObject(String key);

	void put(String key, String value);

	void put(String key, String value, int saveTime);

	void put(String key, int value);

	void put(String key, int value, int saveTime);

	void put(String key, long value);

	void put(String key, long value, int saveTime);

	void put(String key, float value);

	void put(String key, float value, int saveTime);

	void put(String key, double value);

	void put(String key, double value, int saveTime);

	void put(String key, boolean value);

	void put(String key, boolean value, int saveTime);

	/**
	 * Accepts any Serializable value. getObject reads it back typed only as Object, so callers
	 * must cast it.
	 */
	void put(String key, Serializable value);

	void put(String key, Serializable value, int saveTime);
}
