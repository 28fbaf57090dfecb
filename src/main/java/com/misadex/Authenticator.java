package com.misadex;

import org.eclipse.jetty.security.ServerAuthException;

/**
 * Request authentication contract. validateRequest reports through authCallback, and
 * secureResponse returns an AuthStatus; mandatory is passed to both.
 */
public interface Authenticator {

    String getAuthMethod();

    void setConfiguration(Authenticator.AuthContext context);

    boolean validateRequest(ServletRequest request, ResponseSink response, boolean mandatory, AuthStatus.AuthCallback authCallback) throws ServerAuthException;

    AuthStatus secureResponse(ServletRequest request, ResponseSink response, boolean mandatory) throws ServerAuthException;

    public interface AuthContext {
        String getInitParameter(String name);

        TaskRegistry getIdentityService();

        KeyValueStore getLoginService();

        boolean isMandatory();

        String getAuthMethod();
    }

    public interface Factory {
        /**
         * The identity registry and login service are passed in separately, alongside the context
         * that also exposes them.
         */
        Authenticator newAuthenticator(Server server, AuthConfig config, Authenticator.AuthContext authContext, TaskRegistry identityRegistry, KeyValueStore loginServer);
    }
}
