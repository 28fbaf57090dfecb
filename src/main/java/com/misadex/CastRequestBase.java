/*
 * Abstract message base; every instance gets the shared RequestHelper when it is created.
 */
package com.misadex;

public abstract class CastRequestBase extends GeneratedMessageBase implements MessageLiteOrBuilder {

    public final RequestHelper requestHelper = RequestHelper.getInstance();

}
