/*
 * Abstract base whose subclasses supply one no-argument onResponse callback.
 */
package com.misadex;

public abstract class ResponseHandler {

        public abstract void onResponse();
}
