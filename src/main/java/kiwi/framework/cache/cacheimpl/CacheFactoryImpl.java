/*
 * Opens each cache as a new CacheImpl, one per call; the form without a name uses the name
 * "default".
 */
package kiwi.framework.cache.cacheimpl;

import android.content.Context;

import kiwi.framework.cache.Cache;
import kiwi.framework.cache.CacheFactory;

public class CacheFactoryImpl implements CacheFactory
{
	private static final String DEFAULT_NAME = "default";

	@Override
	public Cache get(Context context)
	{
		return get(context, DEFAULT_NAME);
	}

	@Override
	public Cache get(Context context, String name)
	{
		return new CacheImpl(context, name);
	}
}
