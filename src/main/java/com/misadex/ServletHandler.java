/*
 * Handler contract that adds lifecycle and destruction, a Server kept behind the session-manager
 * accessors, and a handle method taking a target, a Jetty Request, and request and response
 * wrappers.
 */
package com.misadex;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.util.component.Destroyable;
import java.io.IOException;

import javax.servlet.ServletException;

public interface ServletHandler extends Lifecycle2, Destroyable {

    Server getSessionManager();

    void setSessionManager(Server sessionManager);

    /**
     * May throw IOException or ServletException to abort handling.
     */
    void handle(String target, Request nothingMessage, ExtendedHttpRequest makeDownloadToken, ResponseWriter context) throws IOException, ServletException;


    @Override
    void destroy();

}
