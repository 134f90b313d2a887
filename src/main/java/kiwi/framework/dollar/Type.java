package kiwi.framework.dollar;

/**
 * Value type of a property or constructor param, from its type attribute: the constant's name in
 * any letter case ("integer", "boolean", "reference" ...). No attribute means STRING.
 */
public enum Type
{
	STRING, INTEGER, LONG, FLOAT, DOUBLE, BOOLEAN, REFERENCE;

	public static Type parse(String type)
	{
		if (type == null)
			return STRING;
		return valueOf(type.trim().toUpperCase());
	}
}
