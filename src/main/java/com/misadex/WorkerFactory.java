/*
 * Dagger-style provider for WorkerImpl. It keeps four suppliers, for the executor, store, work
 * scheduler and synchronization guard, and each get asks all four for a value and passes them to
 * newInstance, which builds a new WorkerImpl. The constructor and create only store the suppliers.
 * newInstance can also be called directly with values already in hand.
 */
package com.misadex;

import java.util.concurrent.Executor;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class WorkerFactory implements ValueCallback2<WorkerImpl> {
  public final Supplier<Executor> executorProvider;
  public final Supplier<Store> storeProvider;
  public final Supplier<WorkScheduler> schedulerProvider;
  public final Supplier<SynchronizationGuard> guardProvider;

  public WorkerFactory(
      Supplier<Executor> executor,
      Supplier<Store> store,
      Supplier<WorkScheduler> scheduler,
      Supplier<SynchronizationGuard> guard) {
    this.executorProvider = executor;
    this.storeProvider = store;
    this.schedulerProvider = scheduler;
    this.guardProvider = guard;
  }

  @Override
  public WorkerImpl get() {
    // The suppliers are read only here, in this order, on every call of get.
    return newInstance(
        executorProvider.get(), storeProvider.get(), schedulerProvider.get(), guardProvider.get());
  }

  public static WorkerFactory create(
      Supplier<Executor> executor,
      Supplier<Store> store,
      Supplier<WorkScheduler> scheduler,
      Supplier<SynchronizationGuard> guard) {
    return new WorkerFactory(executor, store, scheduler, guard);
  }

  public static WorkerImpl newInstance(
      Executor executor, Store store, WorkScheduler scheduler, SynchronizationGuard guard) {
    return new WorkerImpl(executor, store, scheduler, guard);
  }
}
