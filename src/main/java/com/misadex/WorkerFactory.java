package com.misadex;

import java.util.concurrent.Executor;

public final class WorkerFactory implements ValueCallback2<ContextScheduler> {
  public final Supplier<Executor> executorProvider;
  public final Supplier<EventStoreDao> storeProvider;
  public final Supplier<TaskScheduler> schedulerProvider;
  public final Supplier<Guard> guardProvider;

  public WorkerFactory(
      Supplier<Executor> executor,
      Supplier<EventStoreDao> store,
      Supplier<TaskScheduler> scheduler,
      Supplier<Guard> guard) {
    this.executorProvider = executor;
    this.storeProvider = store;
    this.schedulerProvider = scheduler;
    this.guardProvider = guard;
  }

  @Override
  public ContextScheduler get() {
    return newInstance(
        executorProvider.get(), storeProvider.get(), schedulerProvider.get(), guardProvider.get());
  }

  public static WorkerFactory create(
      Supplier<Executor> executor,
      Supplier<EventStoreDao> store,
      Supplier<TaskScheduler> scheduler,
      Supplier<Guard> guard) {
    return new WorkerFactory(executor, store, scheduler, guard);
  }

  public static ContextScheduler newInstance(
      Executor executor, EventStoreDao store, TaskScheduler scheduler, Guard guard) {
    return new ContextScheduler(executor, store, scheduler, guard);
  }
}
