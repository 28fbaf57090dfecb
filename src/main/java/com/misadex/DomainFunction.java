package com.misadex;

/**
 * Maps a domain name and a request to the URL the request goes to.
 */
public interface DomainFunction<N, Q, U> {
    U apply(N name, Q request);
}
