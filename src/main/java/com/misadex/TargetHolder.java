package com.misadex;

/**
 * An endpoint whose connection handler can be set and read back.
 */
public interface TargetHolder extends IoEndpoint {
    void setTarget(ConnectionHandler target);

    ConnectionHandler getTarget();
}
