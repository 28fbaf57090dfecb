package com.misadex;

import com.google.common.base.Preconditions;

public final class LazyProvider<T> implements Supplier<T>, Supplier2<T> {
  public static final Object UNINITIALIZED = new Object();

  public volatile Supplier<T> delegate;
  public volatile Object instance = UNINITIALIZED;

  public LazyProvider(Supplier<T> delegate) {
    if (delegate == null) {
      throw new AssertionError();
    }
    this.delegate = delegate;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    Object result = this.instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = this.instance;
        if (result == UNINITIALIZED) {
          result = delegate.get();
          this.instance = resolveInstance(this.instance, result);
          // Null out the reference to the provider. We are never going to need it again, so we
          // can make it eligible for GC.
          delegate = null;
        }
      }
    }
    return (T) result;
  }

  public static Object resolveInstance(Object instance, Object newInstance) {
    boolean outerInstanceSet = instance != UNINITIALIZED;
    if (outerInstanceSet) {
      if (instance != newInstance) {
        throw new IllegalStateException(
            "Scoped provider was invoked recursively returning "
                + "different results: "
                + instance
                + " & "
                + newInstance
                + ". "
                + "This is likely due to a circular dependency.");
      }
    }
    return newInstance;
  }

  /**
   * Returns {@code delegate} itself if it already is a {@link LazyProvider}, else a
   * {@link LazyProvider} wrapping it.
   */
  public static <P extends Supplier<T>, T> Supplier<T> of(P delegate) {
    Preconditions.checkNotNull(delegate);
    return delegate instanceof LazyProvider ? delegate : new LazyProvider<T>(delegate);
  }

  /**
   * Returns {@code provider} itself if it already is a {@link Supplier2}, else a
   * {@link LazyProvider} wrapping it.
   */
  @SuppressWarnings("unchecked")
  public static <P extends Supplier<T>, T> Supplier2<T> lazy(P provider) {
    return provider instanceof Supplier2
        ? ((Supplier2<T>) provider)
        : new LazyProvider<T>(Preconditions.checkNotNull(provider));
  }
}
