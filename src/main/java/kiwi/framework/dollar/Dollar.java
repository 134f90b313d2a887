/*
 * Container holding the bean registry, a config loader bound to this instance and a debug flag.
 * getInstance returns one shared static instance, which $ uses. getBean fails with
 * IllegalArgumentException for an unknown id.
 */
package kiwi.framework.dollar;

public class Dollar
{
	private static Dollar INSTANCE = new Dollar();

	private boolean debug;
	private Beans beans;
	private ConfigLoader configLoader;

	public Dollar()
	{
		beans = new Beans();
		configLoader = new ConfigLoaderImpl(this);
	}

	public static Dollar getInstance()
	{
		return INSTANCE;
	}
	
	public void addBean(Bean bean)
	{
		beans.bean(bean);
	}

	public Bean getBean(String id)
	{
		Bean bean = beans.bean(id);
		if (bean == null)
			throw new IllegalArgumentException(String.format("Can not find the bean of {%s}", id));
		else
		{
			return beans.bean(id);
		}
	}

	public void setDebug(boolean debug)
	{
		this.debug = debug;
		// The flag is copied into the logger, which otherwise reads it only once, when its class
		// loads.
		DollarLogger.setDebug(debug);
	}

	public boolean isDebug()
	{
		return debug;
	}

	public ConfigLoader config()
	{
		return configLoader;
	}
	
	public void init()
	{
		beans.init();
	}
}
