/*
 * Authenticates each request with HTTP BASIC credentials from the Authorization header.
 * validateRequest parses and decodes the header, passes the name and password to the inherited
 * login, and returns an authenticated user when login gives one. Otherwise it returns NOT_CHECKED
 * for a response flagged by ClientCertSupport, or writes a challenge header and a 401 and returns
 * UNAUTHORIZED. secureResponse accepts every response.
 */
package com.misadex;

import java.io.IOException;

import org.eclipse.jetty.security.ServerAuthException;

/**
 * BasicAuthenticator authenticates users at the http request level using
 * BASIC authentication.
 */
public class BasicAuthenticator extends LoginAuthenticator
{
    @Override
    public String getAuthMethod()
    {
        return "BASIC";
    }

    @Override
    public AuthStatus validateRequest(ServletRequest req, ResponseSink res, boolean mandatory) throws ServerAuthException
    {
        ExtendedHttpRequest request = (ExtendedHttpRequest)req;
        ResponseWriter response = (ResponseWriter)res;
        String credentials = request.getHeaderValue("Authorization");

        try
        {
            // When authentication is not mandatory, the header is never parsed and a
            // ClientCertSupport around this authenticator is returned at once.
            if (!mandatory)
                return new ClientCertSupport(this);

            if (credentials != null)
            {
                int space=credentials.indexOf(' ');
                // The scheme is the text before the first space, so space > 0 rejects a header
                // with no space or with a leading one.
                if (space > 0)
                {
                    String method = credentials.substring(0, space);
                    if ("basic".equalsIgnoreCase(method))
                    {
                        credentials = credentials.substring(space + 1);
                        credentials = CredentialEncoder.decode(credentials, "ISO-8859-1");

                        // The split is at the first colon only, so a decoded user:pa:ss gives user
                        // name user and password pa:ss; i > 0 rejects an empty user name.
                        int i=credentials.indexOf(':');
                        if (i>0)
                        {
                            String username = credentials.substring(0, i);
                            String password = credentials.substring(i + 1);

                            Authenticator2 user = login(username, password, request);

                            if (user != null)
                                return new AuthenticatedUser(getAuthMethod(), user);
                        }
                    }
                }
            }

            // Missing, malformed or rejected credentials all reach this point.
            if (ClientCertSupport.isClientCertRequest(response))
                return AuthStatus.NOT_CHECKED;
            
            response.setHeader("WWW-Authenticate", "basic realm=\"" + realmClass.getName() + '"');
            response.writeStatus(401);
            return AuthStatus.UNAUTHORIZED;
            
        }
        catch (IOException e)
        {
            throw new ServerAuthException(e);
        }
    }
    
    @Override
    public boolean secureResponse(ServletRequest req, ResponseSink res, boolean mandatory, AuthStatus.AuthCallback validatedUser) throws ServerAuthException
    {
        return true;
    }
}
