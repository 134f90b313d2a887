package kiwi.framework.dollar;

import java.io.File;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads bean definitions from a config document into the Dollar it was made for.
 */
public interface ConfigLoader
{
	void load(File configFile);

	void load(InputStream configFileStream);

	void load(XmlPullParser xmlPullParser);
}
