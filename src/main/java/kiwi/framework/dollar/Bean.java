/*
 * One configured object: its id, class name, scope and lazy flag, plus optional constructor,
 * property and init-method steps. Initialization resolves the class, binds each step to it and
 * initializes the step, then creates non-lazy singletons at once. Creating an instance runs the
 * constructor, applies the properties in order, then calls the init method. getTargetInstance
 * chooses between the cached and a new instance by scope, and the XML loader fills the nested
 * Builder.
 */
package kiwi.framework.dollar;

import java.util.ArrayList;
import java.util.List;

class Bean extends Initialization
{
	private Class target;
	private String targetName;
	private String id;
	/**
	 * Holds the singleton instance; for other scopes it is overwritten on every request.
	 */
	private Object targetInstance;
	private Scope scope;
	private boolean lazyInit;

	private ConstructorMethod mConstructorMethod;
	private List<Property> mProperties;
	private InitMethod mInitMethod;

	public Bean(Builder builder)
	{
		this.id = builder.id;
		this.targetName = builder.target;
		this.scope = builder.scope;
		this.lazyInit = builder.lazyInit;
		this.mConstructorMethod = builder.mConstructorMethod;
		// Copied so the builder can be reset and reused for the next bean without changing this
		// bean's list.
		this.mProperties = new ArrayList<Property>(builder.mProperties);
		this.mInitMethod = builder.mInitMethod;
	}

	public String id()
	{
		return id;
	}

	public String target()
	{
		return targetName;
	}

	public boolean isSingleton()
	{
		return Scope.SINGLETON == scope;
	}

	public boolean isLazyInit()
	{
		return lazyInit;
	}

	@Override
	protected void onInit()
	{
		DollarLogger.logBeanInit(this);

		try
		{
			// A missing class is rethrown as IllegalArgumentException naming the id and class, so
			// a bad config fails during init rather than on first use.
			target = Class.forName(targetName);
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalArgumentException(String.format("Can not find the class of Bean{id=\"%s\",class=\"%s\"}",
					id, targetName));
		}

		// Each step is bound to the resolved class before its own init, since it looks up
		// constructors or methods on that class. This all has to finish before newInstance can
		// run.
		if (mConstructorMethod != null)
		{
			mConstructorMethod.bindTarget(this, target);
			mConstructorMethod.init();
		}

		if (mProperties != null)
		{
			for (Property property : mProperties)
			{
				property.bindTarget(this, target);
				property.init();
			}
		}

		if (mInitMethod != null)
		{
			mInitMethod.bindTarget(target);
			mInitMethod.init();
		}

		// Only eager singletons are built here; lazy singletons and other scopes wait for
		// getTargetInstance.
		if (isSingleton())
		{
			if (!isLazyInit())
			{
				newInstance();
			}
		}
	}

	private void newInstance()
	{
		// With a configured constructor, that constructor builds the instance. Otherwise
		// Class.newInstance needs a no-arg constructor, and any failure is reported as a missing
		// default constructor.
		if (mConstructorMethod != null)
		{
			targetInstance = mConstructorMethod.newTargetInstance();
		}
		else
		{
			try
			{
				targetInstance = target.newInstance();
			}
			catch (Exception e)
			{
				throw new IllegalArgumentException(String.format(
						"The Bean{id=\"%s\",class=\"%s\" didn't hava a default contructor!}", id, target));
			}

		}
		// Properties are applied in config order before the init method, so the init method sees
		// them set.
		if (mProperties != null)
		{
			for (Property property : mProperties)
			{
				property.invoke(targetInstance);
			}
		}
		if (mInitMethod != null)
		{
			mInitMethod.invoke(targetInstance);
		}
	}

	/**
	 * Synchronized so that two concurrent first requests for a lazy singleton cannot each build an
	 * instance.
	 */
	public synchronized Object getTargetInstance()
	{
		// A non-singleton gets a fresh instance on every call. A non-lazy singleton returns the
		// one made during init; a lazy one is made on its first request.
		if (isSingleton())
		{
			// A lazy singleton with no instance yet falls through to the newInstance below and
			// keeps the result.
			if (!isLazyInit() || targetInstance != null)
				return targetInstance;
		}
		else
		{
			newInstance();
			return targetInstance;
		}

		newInstance();
		return targetInstance;
	}

	public static class Builder
	{
		private String id;
		private String target;
		/**
		 * Defaults when the config does not say otherwise: singleton, created eagerly.
		 */
		private Scope scope = Scope.SINGLETON;
		private boolean lazyInit = false;

		private ConstructorMethod mConstructorMethod;
		private List<Property> mProperties = new ArrayList<Property>();
		private InitMethod mInitMethod;

		public Builder()
		{
		}

		public Builder id(String id)
		{
			this.id = id;
			return this;
		}

		public Builder target(String target)
		{
			this.target = target;
			return this;
		}

		public Builder scope(Scope scope)
		{
			this.scope = scope;
			return this;
		}

		public Builder lazyInit(boolean lazyInit)
		{
			this.lazyInit = lazyInit;
			return this;
		}

		public Builder constructor(ConstructorMethod method)
		{
			this.mConstructorMethod = method;
			return this;
		}

		public Builder addProperty(Property property)
		{
			mProperties.add(property);
			return this;
		}

		public Builder initMethod(InitMethod method)
		{
			this.mInitMethod = method;
			return this;
		}

		/**
		 * Clears id, target, constructor, init method and properties; scope and lazyInit keep the
		 * values last set.
		 */
		public void reset()
		{
			id = null;
			target = null;
			mConstructorMethod = null;
			mInitMethod = null;
			mProperties.clear();
		}

		public Bean build()
		{
			return new Bean(this);
		}

	}
}
