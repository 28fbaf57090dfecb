package com.misadex;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.Principal;
import java.security.cert.CRL;
import java.security.cert.X509Certificate;
import java.util.Collection;

import org.eclipse.jetty.security.ServerAuthException;
import org.eclipse.jetty.util.security.Password;

/**
 * Client Cert Authenticator.
 * 
 * This Authenticator authenticates requests if the servlet API supplied 
 * javax.servlet.request.X509Certificate attribute is set by the underlying 
 * Connector/Endpoint.
 */
public class ClientCertAuthenticator extends LoginAuthenticator
{
    /**
     * The KeystoreType of the trustStorePath param 
     */
    public String keyStoreType = "JKS";
    
    /**
     * The path to the trustStore to use to verify the incoming peer client certificates.
     */
    public String keyStorePath;
    
    /**
     * The KeyStorePassword of the trustStore located at trustStorePath
     */
    public transient Password keyStorePassword;

    /**
     * The Security Provider to use, or null if no provider specifically named.
     */
    public String keyStoreProvider;
    
    /**
     * Optional path to a file containing CRLs.
     */
    public String crlPath;
    
    /**
     * Optional flag to enable client certificate chain validation. 
     * This being set as {@code true} requires the trustStorePath,
     * trustStoreType, trustStorePassword settings to work.
     */
    public boolean validateCerts;
    
    public int verifyDepth = -1;
    
    public boolean ignoreExpiredCerts = false;

    public boolean trustAllCerts = false;

    @Override
    public String getAuthMethod()
    {
        return "CLIENT_CERT";
    }

    @Override
    public boolean secureResponse(ServletRequest request, ResponseSink response, boolean mandatory, AuthStatus.AuthCallback validatedUser)
            throws ServerAuthException
    {
        // Nothing to validate or wrap.
        return true;
    }

    @Override
    public AuthStatus validateRequest(ServletRequest req, ResponseSink res, boolean mandatory)
        throws ServerAuthException
    {
        // A non-mandatory request is not checked at all. A ClientCertSupport bound to this
        // authenticator is returned instead.
        if (!mandatory)
            return new ClientCertSupport(this);

        ExtendedHttpRequest request = (ExtendedHttpRequest)req;
        ResponseWriter response = (ResponseWriter)res;

        // When this is null or empty, no login is tried and the code goes straight to the failure
        // handling below.
        X509Certificate[] certs = (X509Certificate[]) request.getAttribute("javax.servlet.request.X509Certificate");
        try
        {
            if(certs != null && certs.length > 0)
            {
                if(validateCerts)
                {
                    // The trust store and the CRLs are loaded again on every request that has
                    // validation enabled.
                    KeyStore trustStore = getKeyStore(null, this.keyStorePath, this.keyStoreType, this.keyStoreProvider, this.keyStorePassword==null?null:this.keyStorePassword.toString());
                    Collection<? extends CRL> crls = loadCrls(crlPath);
                    CertPathValidator validator = new CertPathValidator(trustStore, crls);

                    // validate returns nothing, so a rejected chain ends in an exception, which
                    // the catch below wraps.
                    validator.validate(certs);
                }

                Authenticator2 user = null;
                // Certificates are tried in array order and null entries are skipped. The first
                // login that succeeds authenticates the request.
                for (X509Certificate cert : certs)
                {
                    if(cert != null)
                    {
                        // The user name is the subject DN. If that is null the issuer DN is used,
                        // and if both are null the literal clientcert.
                        Principal principal = cert.getSubjectDN();
                        if(principal == null)
                            principal = cert.getIssuerDN();
                        String username = principal == null? "clientcert" : principal.getName();
                        // The encoded signature bytes of the certificate serve as the login
                        // credential.
                        char[] credential = CredentialEncoder.encode(cert.getSignature());
                        user = login(username, credential, req);
                        if(user != null)
                        {
                            return new AuthenticatedUser(getAuthMethod(), user);
                        }
                    }
                }
            }

            // If the response is not deferred, a 403 status is written and a failure reported. A
            // deferred response gets UNAUTHENTICATED with no status written.
            if (!ClientCertSupport.isDeferred(response))
            {
                response.writeStatus(403);
                return AuthStatus.SEND_FAILURE;
            }
            return AuthStatus.UNAUTHENTICATED;
        }
        catch (Exception e)
        {
            // Every exception, including store loading and validation errors, is rethrown with
            // only its message; the cause is dropped.
            throw new ServerAuthException(e.getMessage());
        }
    }

    /**
     * Public, so subclasses can override loading. The call in validateRequest always passes a null
     * stream.
     */
    public KeyStore getKeyStore(InputStream keystoreInputStream, String keyStorePath, String trustStoreType, String keyStoreProvider, String trustStorePassword) throws Exception
    {
        return KeyStoreLoader.loadKeyStore(keystoreInputStream, keyStorePath, trustStoreType, keyStoreProvider, trustStorePassword);
    }

    public Collection<? extends CRL> loadCrls(String crlPath) throws Exception
    {
        return KeyStoreLoader.loadCrls(crlPath);
    }

}
