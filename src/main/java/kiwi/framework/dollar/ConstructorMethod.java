/*
 * Resolves and calls the constructor a bean is built with. The bean first binds itself and its
 * class. init then initializes each param and collects its class and value into matching arrays,
 * and looks up the declared constructor with exactly those classes. newTargetInstance calls that
 * constructor with the stored values, or the no-arg constructor when no params were configured.
 */
package kiwi.framework.dollar;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

class ConstructorMethod extends Initialization
{

	private List<Param> params;
	private Object[] paramValue;
	private Class target;
	private Bean bean;
	private Constructor constructor;

	public ConstructorMethod(Builder builder)
	{
		// Copied so the builder can be reset and reused for the next constructor without changing
		// this list.
		this.params = new ArrayList<Param>(builder.mParams);
	}

	void bindTarget(Bean bean, Class target)
	{
		this.bean = bean;
		this.target = target;
	}

	String target()
	{
		return target.getName();
	}

	@Override
	protected void onInit()
	{
		DollarLogger.logConstructorInit(this);
		// With no params the constructor stays null and newTargetInstance falls back to
		// Class.newInstance.
		if (params != null && params.size() != 0)
		{
			Class[] paramClass = new Class[params.size()];
			paramValue = new Object[params.size()];
			for (int i = 0; i < params.size(); i++)
			{
				Param param = params.get(i);
				param.init();
				paramClass[i] = param.valueClass();
				paramValue[i] = param.value();
			}

			try
			{
				// The parameter classes must match exactly and in the same order as the param
				// elements.
				constructor = target.getDeclaredConstructor(paramClass);
			}
			catch (NoSuchMethodException e)
			{
				// The message lists the parameter class names joined by commas inside parentheses,
				// followed by the bean's id and class.
				StringBuffer buffer = new StringBuffer();
				buffer.append("Can not find the constructor named ").append(target.getSimpleName()).append("(");
				for (int i = 0; i < paramClass.length; i++)
				{
					buffer.append(paramClass[i].getName());
					if (i != paramClass.length - 1)
					{
						buffer.append(",");
					}
				}
				buffer.append(")").append(" of Bean{ id=\"").append(bean.id()).append("\",class=\"")
						.append(this.target()).append("\"}.");
				throw new IllegalArgumentException(buffer.toString());
			}
		}
	}

	public Object newTargetInstance()
	{
		try
		{
			// paramValue is filled once during init, so every instance receives the same argument
			// objects. Any reflective failure is printed and then wrapped in a RuntimeException.
			if (constructor != null)
				return constructor.newInstance(paramValue);
			else
				return target.newInstance();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public static class Builder
	{
		private List<Param> mParams;

		public Builder()
		{
			mParams = new ArrayList<Param>();
		}

		public Builder param(Param param)
		{
			mParams.add(param);
			return this;
		}

		void reset()
		{
			mParams.clear();
		}

		public ConstructorMethod build()
		{
			return new ConstructorMethod(this);
		}

	}

}
