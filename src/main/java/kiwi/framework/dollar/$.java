/*
 * Static entry point over the shared Dollar container. Loading the class reads
 * default-dollar-config.xml and then dollar-config.xml from the classpath, each only if present,
 * and then initializes the container. Each accessor looks a bean up by a fixed id and casts it to
 * its interface. Builder lets the app load more config, run init again and set the Context that
 * the cache accessors pass on.
 */
package kiwi.framework.dollar;

import android.content.Context;

import java.io.InputStream;

import kiwi.framework.cache.Cache;
import kiwi.framework.cache.CacheFactory;
import kiwi.framework.http.Http;
import kiwi.framework.json.Json;
import kiwi.framework.log.LogCat;
import kiwi.framework.progress.ProgressFactory;
import kiwi.framework.toast.Toaster;

import org.xmlpull.v1.XmlPullParser;

public class $
{
	/**
	 * Set only by Builder.build; until then cache() and cache(String) pass null as their context.
	 */
	private static Context mContext;
	private static final String DOLLAR_CONFIG = "/dollar-config.xml";
	private static final String DEFAULT_DOLLAR_CONFIG = "/default-dollar-config.xml";
	private static Dollar DOLLAR = Dollar.getInstance();

	private static void setContext(Context context)
	{
		mContext = context;
	}

	static
	{
		// getResourceAsStream returns null for a missing resource, and that load is then skipped.
		// The default file is always read before the app's file.
		InputStream inputStream = $.class.getResourceAsStream(DEFAULT_DOLLAR_CONFIG);
		if(inputStream != null)
			DOLLAR.config().load(inputStream);
		
		inputStream = $.class.getResourceAsStream(DOLLAR_CONFIG);
		if(inputStream != null)
			DOLLAR.config().load(inputStream);
				
		DOLLAR.init();
	}

	public static Object bean(String id)
	{
		// An unknown id throws IllegalArgumentException from Dollar.getBean. The casts in the
		// accessors throw ClassCastException if the config maps an id to another type.
		return DOLLAR.getBean(id).getTargetInstance();
	}

	public static Json json()
	{
		return (Json) bean("json");
	}

	public static Toaster toast()
	{
		return (Toaster) bean("toast");
	}

	public static Toaster toast(Context context)
	{
		return toast().with(context);
	}

	public static LogCat log()
	{
		return (LogCat) bean("log");
	}
	
	public static LogCat debug()
	{
		return (LogCat) bean("debug");
	}

	public static Http http()
	{
		return (Http) bean("http");
	}

	public static Cache cache()
	{
		return ((CacheFactory) bean("cache")).get(mContext);
	}
	
	public static Cache cache(String key)
	{
		return ((CacheFactory) bean("cache")).get(mContext, key);
	}
	
	public static ProgressFactory progress(Context context)
	{
		return ((ProgressFactory)bean("progress")).with(context);
	}

	public static class Builder
	{
		private Context mContext;

		public Builder(Context context)
		{
			// getInstance returns the same object the static block already filled, so every load
			// here adds to that one container.
			DOLLAR = Dollar.getInstance();
			this.mContext = context;
		}

		public Builder load(XmlPullParser xmlPullParser)
		{
			DOLLAR.config().load(xmlPullParser);
			return this;
		}

		public Builder load(InputStream inputStream)
		{
			DOLLAR.config().load(inputStream);
			return this;
		}

		public void build()
		{
			// Runs init on the whole container again, covering the beans from the static block
			// too, and only then stores the context.
			DOLLAR.init();
			setContext(mContext);
		}
	};
}
