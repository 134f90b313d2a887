/*
 * Debug output for the container: fills fixed message templates with String.format and prints them
 * to System.out with a tag prefix, but only while the debug flag is on. The flag starts from
 * Dollar's value when this class loads and changes later through setDebug.
 */
package kiwi.framework.dollar;

public class DollarLogger
{
	private static final String TAG = "Dollar";
	private static final String MSG_BEAN_INIT = "====== Bean {id='%s',class='%s'} : INIT ======";
	private static final String MSG_CONSTRACTOR_INIT = "====== Constractor {target='%s'} : INIT ======";

	static void logBeanInit(Bean bean)
	{
		// target() is the configured class name text, so this works before the class has been
		// resolved.
		log(TAG, MSG_BEAN_INIT, bean.id(), bean.target());
	}

	static void logConstructorInit(ConstructorMethod constructor)
	{
		log(TAG, MSG_CONSTRACTOR_INIT, constructor.target());
	}

	private static void log(String Tag, String msg, Object... args)
	{
		// e.g. logBeanInit for id "json" and class "a.B" prints "Dollar :I ====== Bean
		// {id='json',class='a.B'} : INIT ======".
		if (debug)
			System.out.println(Tag + " :I " + String.format(msg, args));
	}

	private static boolean debug = true;

	/**
	 * Runs after the field initializer above, so the true there is replaced by Dollar's flag at
	 * load time. That flag is false unless setDebug was called first.
	 */
	static
	{
		debug = Dollar.getInstance().isDebug();
	}

	private static final String MSG_BEAN_PARSE_START = "onParseBeanStart:{id='%s',class='%s',lazyInit='%s',scope='%s'}";

	static void logParseBeanStart(String id, String className, boolean lazyInit, Scope scope)
	{
		log(TAG, MSG_BEAN_PARSE_START, id, className, lazyInit, scope);
	}

	static void logParseConstructorStart()
	{
		log(TAG, MSG_BEAN_CONSTRUCTOR_START);
	}

	private static final String MSG_BEAN_CONSTRUCTOR_START = "onParseConstructorStart:{}";

	static void logParseConstructorEnd()
	{
		log(TAG, MSG_BEAN_CONSTRUCTOR_END);
	}

	private static final String MSG_BEAN_CONSTRUCTOR_END = "onParseConstructorEnd:{}";

	static void logParseParamStart()
	{
		log(TAG, MSG_BEAN_PARAM_START);
	}

	private static final String MSG_BEAN_PARAM_START = "onParseParamStart:{}";

	static void logParseParamEnd()
	{
		log(TAG, MSG_BEAN_PARAM_END);
	}

	private static final String MSG_BEAN_PARAM_END = "onParseParamEnd:{}";
	private static final String MSG_PROPERTY_PARSE_START = "onParsePropertyStart:{name='%s',type='%s',value='%s'}";

	static void logParsePropertyStart(String name, Type type, String value)
	{
		// String.valueOf makes a null type print as "null".
		log(TAG, MSG_PROPERTY_PARSE_START, name, String.valueOf(type), value);
	}

	public static void setDebug(boolean debug)
	{
		DollarLogger.debug = debug;
	}
}
