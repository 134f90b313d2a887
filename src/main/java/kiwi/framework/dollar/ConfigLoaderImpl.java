/*
 * Reads XML bean configuration into a Dollar container. The file and stream overloads open a pull
 * parser and pass it to the parser overload, which walks the events and hands each known element
 * to static Parser callbacks, with shared builders and the container. Errors are printed and the
 * method returns normally. The private parse helpers read the same attributes directly: a bean's
 * id and class, a param's type and text, and an init-method's name.
 */
package kiwi.framework.dollar;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

class ConfigLoaderImpl implements ConfigLoader
{
	private Dollar dollar;

	public ConfigLoaderImpl(Dollar dollar)
	{
		this.dollar = dollar;
	}

	@Override
	public void load(File configFile)
	{
		// try-with-resources closes the file after parsing. An IOException, including a missing
		// file, is printed and not thrown.
		try (FileInputStream fileInputStream = new FileInputStream(configFile))
		{
			this.load(fileInputStream);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void load(InputStream configFileStream)
	{
		try
		{
			// 获取pull解析器对象
			XmlPullParserFactory factory;
			factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			// The input is read as UTF-8. The stream is not closed here; the caller still owns it.
			xmlPullParser.setInput(configFileStream, "UTF-8");
			this.load(xmlPullParser);
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		}
	}

	private static final String TAG_BEANS = "beans";
	private static final String TAG_BEAN = "bean";
	private static final String TAG_CONSTRUCTOR = "constructor";
	private static final String TAG_PARAM = "param";
	private static final String TAG_PROPERTY = "property";
	private static final String TAG_INIT_METHOD = "init-method";

	private void parseBean(Bean.Builder beanBuilder, XmlPullParser xmlPullParser)
	{
		String id = xmlPullParser.getAttributeValue(null, "id");
		String target = xmlPullParser.getAttributeValue(null, "class");
		beanBuilder.id(id).target(target);
	}

	private void parseConstrcutor(ConstructorMethod.Builder builder, XmlPullParser xmlPullParser)
	{

	}

	private void parseParam(Param.Builder builder, XmlPullParser xmlPullParser) throws IOException,
			XmlPullParserException
	{
		String typeStr = xmlPullParser.getAttributeValue(null, "type");
		Type type = Type.parse(typeStr);
		// nextText reads the element's text and leaves the parser on its end tag.
		String value = xmlPullParser.nextText();
		builder.type(type).value(value);
	}

	private void parseInitMethod(InitMethod.Builder builder, XmlPullParser xmlPullParser)
	{
		String value = xmlPullParser.getAttributeValue(null, "name");
		builder.method(value);
	}

	@Override
	public void load(XmlPullParser xmlPullParser)
	{
		try
		{

			// Starts from the parser's current event, so a parser fresh from setInput begins at
			// START_DOCUMENT.
			int eventType = xmlPullParser.getEventType();

			// One builder of each kind serves every element in this document, so Parser gets the
			// same instances for each bean.
			Bean.Builder beanBuilder = new Bean.Builder();
			ConstructorMethod.Builder constructorMethodBuilder = new ConstructorMethod.Builder();
			Param.Builder constructorParamBuilder = new Param.Builder();
			Property.Builder propertyBuilder = new Property.Builder();
			InitMethod.Builder initMethodBuilder = new InitMethod.Builder();

			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				switch (eventType)
				{
				// 开始文档
				case XmlPullParser.START_DOCUMENT:
					break;
				// 开始标签
				case XmlPullParser.START_TAG:
					// Other tag names are ignored, but the loop still visits their children
					// because it walks every event.
					switch (xmlPullParser.getName())
					{
					/* 一直到遇到beans开始解析 */
					case TAG_BEANS:
						Parser.onParseStart(dollar, xmlPullParser);
						break;
					/* 下面逐步开始解析子节点 */
					case TAG_BEAN:
						Parser.onParseBeanStart(beanBuilder, xmlPullParser);
						break;
					case TAG_CONSTRUCTOR:
						Parser.onParseConstructorStart(constructorMethodBuilder, xmlPullParser);
						break;
					case TAG_PROPERTY:
						// property, param and init-method read their text with nextText(), which
						// leaves the parser on the end tag, so start and end are handled together here.
						Parser.onParsePropertyStart(propertyBuilder, xmlPullParser);
						Parser.onParsePropertyEnd(beanBuilder, propertyBuilder);
						break;
					case TAG_PARAM:
						Parser.onParseParamStart(constructorParamBuilder, xmlPullParser);
						Parser.onParseParamEnd(constructorMethodBuilder, constructorParamBuilder);
						break;
					case TAG_INIT_METHOD:
						Parser.onParseInitMethodStart(initMethodBuilder, xmlPullParser);
						Parser.onParseInitMethodEnd(beanBuilder, initMethodBuilder);
						break;
					}
					break;
				// 结束标签
				case XmlPullParser.END_TAG:
					switch (xmlPullParser.getName())
					{
					case TAG_BEANS:
						Parser.onParseEnd(dollar);
						break;
					case TAG_BEAN:
						// Receives the builder holding what was collected for this bean, along
						// with the container.
						Parser.onParseBeanEnd(dollar, beanBuilder);
						break;
					case TAG_INIT_METHOD:
						break;
					case TAG_CONSTRUCTOR:
						Parser.onParseConstructorEnd(beanBuilder, constructorMethodBuilder);
						break;
					case TAG_PARAM:
						Parser.onParseParamEnd(constructorMethodBuilder, constructorParamBuilder);
						break;
					}
					break;
				}
				// Advances to the next event; END_DOCUMENT ends the loop.
				eventType = xmlPullParser.next();
			}
		}
		catch (XmlPullParserException e)
		{
			// A parse or read error stops the walk; elements handled before it were already passed
			// to Parser.
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
