/*
 * Stores strings and serialized objects as files named by the URL-encoded key, each file starting
 * with an 8-byte expiry stamp. The put methods turn values into bytes and pass them to write. The
 * getters call read, which checks the stamp, deletes an expired file and returns only the value
 * bytes. write and read lock on the instance, but get builds a new instance on every call, so that
 * lock is not shared between instances.
 */
package kiwi.framework.cache.cacheimpl;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

/**
 * File cache: one file per key in the directory {@code name} under the app's cache dir. Each file
 * holds the expiry time in milliseconds (0 = never) followed by the value's bytes.
 */
public class ACache
{
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private final File mDir;

	private ACache(File dir)
	{
		mDir = dir;
		// Creates the directory and any missing parents; an existing directory is left as it is.
		mDir.mkdirs();
	}

	public static ACache get(Context context, String name)
	{
		return new ACache(new File(context.getCacheDir(), name));
	}

	public void put(String key, String value)
	{
		put(key, value, 0);
	}

	/**
	 * @param saveTime lifetime in seconds, 0 or less for none
	 */
	public void put(String key, String value, int saveTime)
	{
		// Strings are stored as UTF-8 bytes, and getAsString decodes them with the same charset.
		write(key, value.getBytes(UTF8), saveTime);
	}

	public void put(String key, Serializable value)
	{
		put(key, value, 0);
	}

	public void put(String key, Serializable value, int saveTime)
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			// Closing the stream flushes the serialized object into the byte buffer before its
			// bytes are taken.
			out.close();
			write(key, bytes.toByteArray(), saveTime);
		}
		catch (IOException e)
		{
			// A value that cannot be serialized surfaces here as an unchecked
			// IllegalArgumentException.
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * @return null when the key is missing or expired
	 */
	public String getAsString(String key)
	{
		byte[] data = read(key);
		return data == null ? null : new String(data, UTF8);
	}

	public Object getAsObject(String key)
	{
		byte[] data = read(key);
		if (data == null)
			return null;
		try
		{
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
			try
			{
				return in.readObject();
			}
			finally
			{
				in.close();
			}
		}
		catch (Exception e)
		{
			// A corrupt file, or a stored class that cannot be loaded or no longer matches, reads
			// as null, the same as a missing key.
			e.printStackTrace();
			return null;
		}
	}

	private File file(String key)
	{
		try
		{
			// URL encoding turns any key into one flat file name; for example, "a/b c" becomes
			// "a%2Fb+c".
			return new File(mDir, URLEncoder.encode(key, "UTF-8"));
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private synchronized void write(String key, byte[] data, int saveTime)
	{
		// With saveTime 60 at clock 1,000,000 ms, the deadline is 1,060,000. The 1000L keeps the
		// seconds-to-milliseconds conversion in long arithmetic.
		long deadline = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0;
		try
		{
			DataOutputStream out = new DataOutputStream(new FileOutputStream(file(key)));
			try
			{
				// The deadline is written first so that read can check it before loading the
				// value.
				out.writeLong(deadline);
				out.write(data);
			}
			finally
			{
				out.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	private synchronized byte[] read(String key)
	{
		File file = file(key);
		if (!file.isFile())
			return null;
		try
		{
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try
			{
				long deadline = in.readLong();
				// A deadline of 0 means the entry never expires. An expired file is deleted on
				// this read, so the key reads as missing from then on.
				if (deadline != 0 && System.currentTimeMillis() > deadline)
				{
					in.close();
					file.delete();
					return null;
				}
				// The value's length is the file size minus the 8-byte header; a 20-byte file
				// holds a 12-byte value.
				byte[] data = new byte[(int) file.length() - Long.BYTES];
				in.readFully(data);
				return data;
			}
			finally
			{
				in.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
