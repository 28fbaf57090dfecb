// Stand-in for the jx.global engine's key holder J (com.jx.global.engine.j), which no registry
// serves: it holds an RSA public key (Base64 of its X.509 form) and an HMAC secret. The engine's
// own keys can't be had, so each instance makes its own: a fresh 2048-bit RSA pair and a random
// 32-byte secret (hex).
package com.jx.global.engine.j;

import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;

public class J {
    private final String pk;
    private final String sk;

    public J() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            pk = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        byte[] secret = new byte[32];
        new SecureRandom().nextBytes(secret);
        StringBuilder hex = new StringBuilder();
        for (byte b : secret) {
            hex.append(String.format("%02x", b));
        }
        sk = hex.toString();
    }

    public String getPk() {
        return pk;
    }

    public String getSk() {
        return sk;
    }
}
