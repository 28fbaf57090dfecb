/*
 * Wraps a servlet handler and runs security checks before each request reaches it. doStart
 * resolves the collaborators in a fixed order: security init parameters from the current context,
 * then the loginService field, then identityService, then an authenticator from the factory; each
 * step falls back to server beans or defaults. handle calls the four abstract hooks (constraint
 * info, constraint access, whether auth is mandatory, role check) around the authenticator's
 * secureResponse and validateRequest calls. identityService.find and recycle bracket every secured
 * request. Configuration must be set before start, since setInitParameter refuses while running.
 */
package com.misadex;

import java.io.IOException;
import java.security.Principal;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpSessionEvent;

import org.eclipse.jetty.security.LoginService;
import org.eclipse.jetty.security.ServerAuthException;

public abstract class AbstractSecurityHandler extends HandlerWrapper implements Authenticator.AuthContext {
  public static final Logger3 LOG = LoggerFactory.getLogger(AbstractSecurityHandler.class);

    /**
     * Shared principal whose getName returns null and whose toString is "No User"; the shown code
     * never reads it.
     */
    public static Principal NO_USER = new Principal(){
        @Override
        public String getName()
        {
            return null;
        }
        @Override
        public String toString()
        {
            return "No User";
        }
    };

    /**
     * Shared principal whose name and toString are both "Nobody".
     */
    public static Principal NOBODY = new Principal()
    {
        @Override
        public String getName()
        {
            return "Nobody";
        }
        @Override
        public String toString()
        {
            return getName();
        }
    };

    /**
     * Read only by shouldAuthenticate, for FORWARD dispatches.
     */
    public boolean forwardWelcomeEnabled = false;
  /**
   * Returned by getLoginService; resolved in doStart when null, then used to find and recycle
   * identities around each secured request.
   */
  public KeyValueStore identityService;
  public Authenticator authenticator;
  public String realmName;

  /**
   * Returned by getIdentityService; when doStart finds it among server beans,
   * loginServiceDiscovered is set and this handler neither starts nor stops it.
   */
  public TaskRegistry loginService;
  public boolean loginServiceDiscovered;

  /**
   * Consulted in doStart only when authenticator is still null and identityService was resolved.
   */
  public Authenticator.Factory authenticatorFactory = new DefaultAuthenticatorFactory();

  public String authMethod;
  /**
   * Filled by setInitParameter and by doStart, which copies matching context parameters without
   * overwriting keys already set here.
   */
  public final Map<String, String> initParameters = new HashMap<>();
  public boolean deferrable = true;

  @Override
  public KeyValueStore getLoginService()
  {
    return identityService;
  }

  @Override
  public TaskRegistry getIdentityService()
  {
    return loginService;
  }

  public Authenticator getAuthenticator()
  {
    return authenticator;
  }

  public String getRealmName()
  {
    return realmName;
  }

  @Override
  public String getAuthMethod()
  {
    return authMethod;
  }

  @Override
  public String getInitParameter(String key)
  {
    return initParameters.get(key);
  }

  /**
   * Returns the previous value for the key, or null; throws while running, so parameters must be
   * set before start.
   */
  public String setInitParameter(String key, String value)
  {
    if (isRunning())
      throw new IllegalStateException("running");
    return initParameters.put(key,value);
  }

  /**
   * Find a LoginService. If no name has been provided, then look for a single
   * LoginService registered as a bean on the server. Else look for a
   * LoginService with a name equal to that provided.
   */
  public TaskRegistry findLoginService()
  {
    // Collects every server bean of type TaskRegistry; the list is typed as LoginService and cast
    // back to TaskRegistry below.
    List<LoginService> list = getServer().getBeans(TaskRegistry.class);

    String realm = getRealmName();

    // No name - if single service, use it.
    if (realm == null)
      return list.size() == 1 ? (TaskRegistry) list.get(0) : null;

    // Find first with matching name.
    for (TaskRegistry service : (List<TaskRegistry>) (List) list)
    {
      // Beans with a null name are skipped, and the first whose name equals the realm wins.
      if (service.getName()!=null && service.getName().equals(realm))
        return service;
    }
    return null;
  }

  /**
   * Find an IdentityService registered as a bean on the server.
   */
  public KeyValueStore findIdentityService()
  {
    KeyValueStore service = getServer().getBean(KeyValueStore.class);
    return service;
  }

  @Override
  public void doStart()
          throws Exception
  {
    // A null context means there is no current servlet context, so parameter copying and the
    // session listener are skipped.
    final ServletContextUtil.ServletContextHandle context = ServletContextUtil.getCurrentContext();

    if (context != null)
    {
        Enumeration<String> e = context.getInitParameterNames();
        while (e != null && e.hasMoreElements())
        {
            String initParam = e.nextElement();

            // Only keys with the security prefix are copied, and a value already set on this
            // handler wins over the context's.
            if (initParam.startsWith("org.eclipse.jetty.security.") && getInitParameter(initParam) == null)
            setInitParameter(initParam,context.getInitParameter(initParam));
        }

      // The listener only reacts to session creation; sessionDestroyed does nothing.
      context.getServletHandler().addEventListener(new SessionListener()
      {
        @Override
        public void sessionDestroyed(HttpSessionEvent se)
        {
        }

        @Override
        public void sessionCreated(HttpSessionEvent se)
        {
          // On session create, the session is marked when the current request is authenticated.
          // Outside a request it does nothing.
          RequestConnection connection = RequestConnection.getCurrent();
          if (connection == null)
          {
            return;
          }

          BaseRequest base_request = connection.getRequest();
          if (base_request == null)
          {
            return;
          }

          // When the current request is already authenticated, passes the
          // known-only-to-authenticated key and Boolean.TRUE to the new session's OooO0O0.
          if (base_request.isAuthenticated())
            se.getSession().OooO0O0("org.eclipse.jetty.security.sessionKnownOnlytoAuthenticated", Boolean.TRUE);
        }
      });
    }

    // The loginService field is resolved first because identityService falls back on its
    // getHandler().
    if (loginService == null)
    {
      loginService = findLoginService();
      if (loginService != null)
        loginServiceDiscovered = true;
    }

    // Fallback chain: the login service's handler, then a server bean, then a new
    // DefaultIdentityService only when realmName is set.
    if (identityService == null)
    {
        if (loginService != null)
          identityService = loginService.getHandler();

      if (identityService == null)
        identityService = findIdentityService();

      if (identityService == null && realmName != null)
        identityService = new DefaultIdentityService();
    }

    // Binds the two services together: an unset handler is filled in, while a different one fails
    // the start.
    if (loginService != null)
    {
      if (loginService.getHandler()==null)
        loginService.setHandler(identityService);
      else if (loginService.getHandler() != identityService)
        throw new IllegalStateException("LoginService has different IdentityService to " + this);
    }

    // Only an explicitly configured service is started here; a discovered bean is not.
    if (!loginServiceDiscovered && loginService instanceof Lifecycle2)
      ((Lifecycle2)loginService).start();

    if (authenticator == null)
    {
      if (authenticatorFactory!=null && identityService!= null)
      {
          authenticator = authenticatorFactory.newAuthenticator(
                  getServer(),
                  ServletContextUtil.getCurrentContext(),
                  this,
                  identityService,
                  loginService);

          if (authenticator!=null)
            authMethod = authenticator.getAuthMethod();
      }
    }

    // A missing authenticator stops startup only when realmName is set; otherwise the handler runs
    // with none, and handle answers mandatory requests with 403.
    if (authenticator == null)
    {
      if (realmName != null)
      {
        LOG.warn("No ServerAuthentication for " + this);
        throw new IllegalStateException("No ServerAuthentication");
      }
    }
    else
    {
      // Configuration is handed to the authenticator before it is started.
      authenticator.setConfiguration(this);

      if (authenticator instanceof Lifecycle2)
        ((Lifecycle2)authenticator).start();
    }

    // The wrapped handler starts last, after security is fully configured.
    super.doStart();
  }

  @Override
  public void doStop()
          throws Exception
  {
    // Mirrors doStart: the wrapped handler stops first, and only a login service that was not
    // discovered is stopped.
    super.doStop();
    if (!loginServiceDiscovered && loginService instanceof Lifecycle2)
    {
      ((Lifecycle2)loginService).stop();
    }
  }

  /**
   * Per-request hooks for subclasses; getConstraintInfo produces the object that the other three
   * receive.
   */
  public abstract boolean checkConstraintAccess(String pathInContext, BaseRequest baseRequest, Response3 httpResponse, Object constraintInfo) throws IOException;

  public abstract boolean checkRoleAuthorized(String pathInContext, BaseRequest baseRequest, Response3 httpResponse, Object constraintInfo, Authenticator2 userIdentity) throws IOException;

  public abstract Object getConstraintInfo(String pathInContext, BaseRequest baseRequest);

  public abstract boolean isAuthMandatory(BaseRequest baseRequest, Response3 httpResponse, Object constraintInfo);

  /**
   * REQUEST and ASYNC dispatches are always secured; FORWARD is secured only for a flagged
   * welcome-file forward; every other type passes through unchecked.
   */
  public boolean shouldAuthenticate(BaseRequest baseRequest)
  {
    switch(baseRequest.getDispatcherType())
    {

      case ASYNC:
        return true;

      case REQUEST:
        return true;

      case FORWARD:
        if (forwardWelcomeEnabled)
        {
            //check if this request was for a welcome file
            if (baseRequest.getAttribute("org.eclipse.jetty.server.welcome")!=null)
            {
                // The welcome attribute is removed so that a later forward of the same request is
                // not secured again.
                baseRequest.removeAttribute("org.eclipse.jetty.server.welcome");
              return true;
            }
        }
        return false;

      default :
        return false;
    }
  }

  @Override
  public boolean isDeferrable()
  {
    return deferrable;
  }

  @Override
  public void handle(String pathInContext, BaseRequest baseRequest, ExtendedHttpRequest request, ResponseWriter response)
          throws IOException, ServletException
  {
    final Response3 response3 = baseRequest.getBaseResponse();
    final Handler2 handler = getServletHandler();

    // Without a servlet handler the request is left unhandled.
    if (handler == null)
      return;

    // Local copy so one request uses a single authenticator throughout.
    Authenticator authenticator = this.authenticator;

    if (shouldAuthenticate(baseRequest))
    {
        Object existing_identity_service = null;

      Object constraintInfo = getConstraintInfo(pathInContext, baseRequest);

      // A failed constraint check gives 403, unless the response is already committed, and the
      // request never reaches the handler.
      if (!checkConstraintAccess(pathInContext, baseRequest, response3, constraintInfo))
      {
        if (!baseRequest.isResponseCommitted())
        {
          response.writeStatus(403);
          baseRequest.setHandled(true);
        }

        return;
      }

      boolean isMandatory = isAuthMandatory(baseRequest, response3, constraintInfo);

      // The nested test only acts when auth is mandatory and no authenticator exists; optional
      // auth with no authenticator continues below.
      if (!isMandatory || authenticator == null)
      {
          if (isMandatory && (authenticator==null))
          {
            LOG.warn("No authenticator for: "+constraintInfo);
            if (!baseRequest.isResponseCommitted())
            {
              response.writeStatus(403);
              baseRequest.setHandled(true);
            }
            return;
          }
      }

      try
      {
        AuthStatus.AuthCallback user;
        AuthStatus authentication = baseRequest.getAuthentication();
        // Only a missing or Sent status asks the authenticator; with no authenticator the status
        // becomes NotChecked and falls to the last branch.
        if (authentication == null || authentication == AuthStatus.Sent)
        {
          if (authenticator==null)
            authentication = AuthStatus.NotChecked;
          else
            authentication = authenticator.secureResponse(request, response, isMandatory);
        }

          // A wrapped result replaces request and response for every later call, including the
          // handler.
          if (authentication instanceof AuthStatus.WrappedAuthentication)
        {
            request = ((AuthStatus.WrappedAuthentication)authentication).getWrappedRequest();
            response = ((AuthStatus.WrappedAuthentication)authentication).getWrappedResponse();
        }

          // The authenticator has already written the response, so the handler is not called.
          if (authentication instanceof AuthStatus.ResponseSentAuthentication)
        {
          baseRequest.setHandled(true);
        }
        else if (authentication instanceof AuthStatus.AuthCallback)
        {
          user = (AuthStatus.AuthCallback)authentication;

          baseRequest.setAuthentication(authentication);

          if (identityService!=null)
            existing_identity_service = identityService.find(user.getUserIdentity());

          // Roles are checked only for mandatory auth; optional auth with a user always passes.
          boolean authorized = true;
          if (isMandatory)
            authorized = checkRoleAuthorized(pathInContext, baseRequest, response3, constraintInfo, user.getUserIdentity());

          if (!authorized)
          {
            response.sendError(403, "!role");
            baseRequest.setHandled(true);
            // Returning here still runs the finally block, so the identity found above is
            // recycled.
            return;
          }

            handler.handle(pathInContext, baseRequest, request, response);

          // validateRequest runs after the handler, with the authenticated user.
          if (authenticator!=null)
              authenticator.validateRequest(request, response, isMandatory, user);
        }
        else if (authentication instanceof AuthStatus.DeferredAuthentication)
        {
          // A deferred status can be upgraded while the handler runs, so it is read again
          // afterwards.
          ClientCertSupport deferred = (ClientCertSupport)authentication;
          baseRequest.setAuthentication(authentication);
          try
          {
              handler.handle(pathInContext, baseRequest, request, response);
          }
          finally
          {
            // Set in finally so the outer finally can recycle the previous identity even when the
            // handler throws.
            existing_identity_service = deferred.getPreviousIdentity();
          }

          if (authenticator != null)
          {
            authentication = baseRequest.getAuthentication();
            if (authentication instanceof AuthStatus.AuthCallback)
            {
              user = (AuthStatus.AuthCallback)authentication;
                authenticator.validateRequest(request, response, isMandatory, user);
            }
            else
                authenticator.validateRequest(request, response, isMandatory, null);
          }
        }
        else
        {
          // Any other status, such as NotChecked, is stored and the handler runs without a user.
          baseRequest.setAuthentication(authentication);

          if (identityService!=null)
            existing_identity_service = identityService.find(null);

          handler.handle(pathInContext, baseRequest, request, response);

          if (authenticator!=null)
              authenticator.validateRequest(request, response, isMandatory, null);
        }
      }
      catch (ServerAuthException e2)
      {
        // Authenticator failures become a 500 carrying the exception message.
        response.sendError(500, e2.getMessage());
      }
      finally
      {
        if (identityService!=null)
          identityService.recycle(existing_identity_service);
      }
    }
    else
    {
      //no security to apply
      handler.handle(pathInContext, baseRequest, request, response);
    }
  }

  /**
   * Looks up a handler of this type among the children of the current context's servlet handler;
   * returns null outside a context.
   */
  public static AbstractSecurityHandler getCurrent()
  {
    ServletContextUtil.ServletContextHandle context = ServletContextUtil.getCurrentContext();
    if (context == null)
      return null;
    return context.getServletHandler().getChildHandlerByClass(AbstractSecurityHandler.class);
  }

  /** Log out a single user
   */
  public void logout(AuthStatus.AuthCallback user)
  {
    // Removes the user's identity from the loginService field (returned by getIdentityService),
    // then calls recycle on identityService with null.
    LOG.debug("logout {}",user);
    //Remove the user's authentication
    TaskRegistry login_service =  getIdentityService();
    if (login_service != null)
    {
        login_service.remove(user.getUserIdentity());
    }

    KeyValueStore identity_service = getLoginService();
    if (identity_service != null)
    {
      Object current_identity_service = null;
      identity_service.recycle(current_identity_service);
    }
  }

}
