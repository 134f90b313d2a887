/*
 * Registry of beans keyed by id, kept in insertion order; adding an id that is already present
 * replaces that bean. init calls init on each bean in registration order.
 */
package kiwi.framework.dollar;

import java.util.LinkedHashMap;
import java.util.Map;

class Beans
{
	private Map<String, Bean> mBeanMap = new LinkedHashMap<String, Bean>();

	public Beans()
	{

	}

	public Beans bean(Bean bean)
	{
		mBeanMap.put(bean.id(), bean);
		return this;
	}

	public Bean bean(String id)
	{
		return mBeanMap.get(id);
	}

	public void init()
	{
		for (Bean bean : mBeanMap.values())
		{
			bean.init();
		}
	}
}
