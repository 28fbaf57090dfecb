/*
 * Builds one HTTP Basic Authorization header from a realm's principal and credentials when
 * constructed, then sets that same buffer on every exchange passed to setCredentials.
 */
package com.misadex;

import org.eclipse.jetty.client.HttpExchange;
import org.eclipse.jetty.client.security.Authentication;
import org.eclipse.jetty.client.security.Realm;
import org.eclipse.jetty.http.HttpHeaders;
import org.eclipse.jetty.io.Buffer;
import org.eclipse.jetty.io.ByteArrayBuffer;
import org.eclipse.jetty.util.B64Code;
import java.io.IOException;

public class BasicAuthenticator2 implements Authentication {
	public Buffer authHeader;

	public BasicAuthenticator2(Realm user) throws IOException {
		// Principal "u" and credentials "p" are joined as "u:p" before being Base64-encoded as
		// ISO-8859-1.
		String userPass = user.getPrincipal()+':'+user.getCredentials();
		authHeader = new ByteArrayBuffer("Basic "+B64Code.encode(userPass, "ISO-8859-1"));
	}

	@Override
	public void setCredentials(HttpExchange request) throws IOException {
		request.setRequestHeader(HttpHeaders.AUTHORIZATION_BUFFER,authHeader);
	}
}
