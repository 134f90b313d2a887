/*
 * Calls a named no-argument method on each new bean instance. Builder holds the name, bindTarget
 * sets the class, init looks the method up, and invoke calls it on the instance it is given.
 * bindTarget must come before init, and init before invoke.
 */
package kiwi.framework.dollar;

import java.lang.reflect.Method;

class InitMethod extends Initialization
{
	public static class Builder
	{
		private String method;

		public Builder method(String method)
		{
			this.method = method;
			return this;
		}

		public InitMethod build()
		{
			return new InitMethod(this);
		}

		public void reset()
		{
			method = null;
		}
	}

	private String methodName;
	private Method initMethod;
	private Class target;

	public InitMethod(Builder builder)
	{
		this.methodName = builder.method;
	}

	void bindTarget(Class target)
	{
		this.target = target;
	}

	@Override
	protected void onInit()
	{
		try
		{
			// getDeclaredMethod searches only methods declared by this class itself, not inherited
			// ones, and only the overload with no parameters.
			this.initMethod = target.getDeclaredMethod(methodName);
		}
		catch (NoSuchMethodException e)
		{
			throw new IllegalArgumentException(String.format(
					"The target of %s didn't have the init-method of %s!", target.getName(), methodName));
		}
	}

	void invoke(Object target)
	{
		try
		{
			// Any failure, including an exception thrown by the method itself, is wrapped in an
			// IllegalArgumentException that keeps the cause.
			this.initMethod.invoke(target);
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException(String.format(
					"The init-method %s of %s failed!", methodName, this.target.getName()), e);
		}
	}

}
