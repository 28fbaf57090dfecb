/*
 * Reads classpath resources into Strings, optionally gunzipping them. It returns "" when the
 * resource is missing or reading fails.
 */
package com.misadex;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

public class ResourceUtils {

	public static String readAsset(String resource) {
		return readResource("assets/" + resource, false);
	}

	public static String readResource(String resource, boolean isGzip) {
		String s = "";

		InputStream inputStream = null;
		ByteArrayOutputStream output = null;
		try {
			// The leading "/" resolves the path from the classpath root instead of from this
			// class's package.
			inputStream = ResourceUtils.class.getResourceAsStream("/"
					+ resource);
			if (isGzip)
				inputStream = new GZIPInputStream(inputStream);

			output = new ByteArrayOutputStream();
			if (inputStream != null) {
				copyStream(inputStream, output);
				// The bytes are decoded with the platform default charset.
				s = output.toString();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			// Both streams are closed whether or not reading succeeded, and closeQuietly skips any
			// null left by an early failure.
			closeQuietly(inputStream);
			closeQuietly(output);
		}
		return s;
	}

	public static void copyStream(InputStream input, OutputStream output)
			throws Throwable {
		// Copies in 4096-byte chunks until end of stream and closes neither stream.
		byte buffer[] = new byte[4096];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
	}
}
