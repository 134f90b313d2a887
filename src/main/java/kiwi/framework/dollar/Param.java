package kiwi.framework.dollar;

/**
 * One constructor argument: like Property without a name. onInit converts the raw text to its
 * typed value.
 */
class Param extends Initialization
{
	private Type type;
	private Object value;

	public Param(Builder builder)
	{
		this.type = builder.type;
		this.value = builder.value;
	}

	public Class valueClass()
	{
		return Util.typeValueClass(type, value);
	}

	public Object value()
	{
		return value;
	}

	@Override
	protected void onInit()
	{
		value = Util.initTypeValue(Dollar.getInstance(), type, value);
	}

	public static class Builder
	{
		private Type type;
		private String value;

		public Builder type(Type type)
		{
			this.type = type;
			return this;
		}

		public Builder value(String value)
		{
			this.value = value;
			return this;
		}

		public Param build()
		{
			return new Param(this);
		}

		public void reset()
		{
			type = null;
			value = null;
		}
	}
}
