/*
 * Adapts an ExecutorService to AdExecutorService. A service that already is one is returned
 * unchanged. A scheduled executor is wrapped in ListeningScheduledExecutor, and any other executor
 * in ExecutorServiceWrapper.
 */
package com.misadex;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public final class ListeningExecutors {
   public static AdExecutorService listeningDecorator(ExecutorService service) {
      if (service instanceof AdExecutorService) {
         return (AdExecutorService)service;
      } else {
         return service instanceof ScheduledExecutorService ? new ListeningScheduledExecutor((ScheduledExecutorService)service) : new ExecutorServiceWrapper(service);
      }
   }
}
