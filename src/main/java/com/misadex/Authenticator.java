/*
 * Declares the pluggable request authentication contract. An Authenticator is configured through
 * an AuthContext, then validates incoming requests and secures responses. Factory creates
 * instances from the server, the servlet context, the AuthContext, a LoginService and a
 * KeyValueStore.
 */
package com.misadex;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import org.eclipse.jetty.security.LoginService;
import org.eclipse.jetty.server.Authentication;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.security.ServerAuthException;

/**
 * Request authentication contract. validateRequest reports through authCallback, and
 * secureResponse returns an Authentication; mandatory is passed to both.
 */
public interface Authenticator {

    String getAuthMethod();

    void setConfiguration(Authenticator.AuthContext context);

    boolean validateRequest(ServletRequest request, ResponseSink response, boolean mandatory, Authentication.User authCallback) throws ServerAuthException;

    Authentication secureResponse(ServletRequest request, ResponseSink response, boolean mandatory) throws ServerAuthException;

    /**
     * Hands setConfiguration the init parameters, the two backing services, the mandatory flag and
     * the auth method.
     */
    public interface AuthContext {
        String getInitParameter(String name);

        LoginService getIdentityService();

        KeyValueStore getLoginService();

        boolean isMandatory();

        String getAuthMethod();
    }

    public interface Factory {
        Authenticator newAuthenticator(Server server, ServletContext config, Authenticator.AuthContext authContext, LoginService identityRegistry, KeyValueStore loginServer);
    }
}
