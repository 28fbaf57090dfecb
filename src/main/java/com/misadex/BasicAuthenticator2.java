package com.misadex;

import java.io.IOException;

public class BasicAuthenticator2 implements Authentication {
	public ByteBuffer2 authHeader;

	public BasicAuthenticator2(Realm user) throws IOException {
		// The Basic scheme joins principal and credentials with ':' and encodes them as ISO-8859-1
		// before Base64.
		String userPass = user.getPrincipal()+':'+user.getCredentials();
		authHeader = new ByteArrayBuffer("Basic "+Base64Codec.encode(userPass, "ISO-8859-1"));
	}

	@Override
	public void apply(HttpExchange request) throws IOException {
		// The same header buffer built once in the constructor is set on every request.
		request.setRequestHeader(HttpHeaders.AUTHORIZATION,authHeader);
	}
}
