package kiwi.framework.cache;

import android.content.Context;

/**
 * Opens caches by name; the one-argument get opens the default cache.
 */
public interface CacheFactory
{
	Cache get(Context context);

	Cache get(Context context, String name);
}
