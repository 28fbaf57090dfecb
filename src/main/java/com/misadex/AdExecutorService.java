/*
 * Marker type: an ExecutorService that adds no methods of its own.
 */
package com.misadex;

import java.util.concurrent.ExecutorService;

public interface AdExecutorService extends ExecutorService {}
