/*
 * Adapts an HttpCall into an RxJava Observable that emits a single Response and then completes.
 * Each subscription clones the call and wraps the clone in a CallCallbackObserver. That observer
 * is passed to the subscriber as its Disposable and then enqueued. The callback forwards the
 * response or the failure, and disposing it cancels the call.
 */
package com.misadex;

import retrofit2.Response;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class CallObservable<T> extends Observable<Response<T>> {
	
	/**
	 * Only clones of this call are enqueued here, one per subscriber.
	 */
	public final HttpCall<T> call;
	
	public CallObservable(HttpCall<T> orignal) {
		this.call = orignal;
	}
	
	@Override
	public void subscribeActual(Observer<? super Response<T>> observer) {
		
		// Since Call is a one-shot type, clone it for each new observer.
		HttpCall<T> call = this.call.clone();
		
		CallCallbackObserver<T> callback = new CallCallbackObserver<>(call, observer);
		
		observer.onSubscribe(callback);
		// Skip the request if the observer disposed during onSubscribe.
		if (!callback.isDisposed()) {
			call.enqueue(callback);
		}
		
	}
	
	public static final class CallCallbackObserver<T> implements Disposable, ResponseCallback<T> {
		
		public final HttpCall<?> call;
		public final Observer<? super Response<T>> observer;
		
		/**
		 * Volatile so that a dispose made on one thread is seen by the thread delivering the
		 * callback.
		 */
		public volatile boolean disposed;
		/**
		 * Set just before onComplete. An exception thrown after that point goes to RxJavaPlugins
		 * rather than producing a second terminal onError.
		 */
		public boolean terminated = false;
		
		public CallCallbackObserver(HttpCall<?> call, Observer<? super Response<T>> observer) {
			this.call = call;
			this.observer = observer;
		}
		
		@Override
		public void onResponse(HttpCall<T> call, Response<T> response) {
			if (disposed) {
				return;
			}
			
			try {
				observer.onNext(response);
				
				if (!disposed) {
					terminated = true;
					observer.onComplete();
				}
			} catch (Throwable t) {
				// Fatal errors are rethrown. Other errors reach onError only if the stream has
				// neither completed nor been disposed.
				Exceptions.throwIfFatal(t);
				if (terminated) {
					RxJavaPlugins.onError(t);
				} else if (!disposed) {
					try {
						observer.onError(t);
					} catch (Throwable inner) {
						Exceptions.throwIfFatal(inner);
						RxJavaPlugins.onError(new CompositeException(t, inner));
					}
				}
			}
		}
		
		@Override
		public void onFailure(HttpCall<T> call, Throwable t) {
			// Failures of a canceled call are dropped, since dispose cancels the call.
			if (call.isCanceled())
				return;
			try {
				observer.onError(t);
			} catch (Throwable inner) {
				Exceptions.throwIfFatal(inner);
				RxJavaPlugins.onError(new CompositeException(t, inner));
			}
		}
		
		@Override
		public void dispose() {
			// The flag is set before cancel, so an onResponse racing with disposal returns early.
			disposed = true;
			call.cancel();
		}
		
		@Override
		public boolean isDisposed() {
			return disposed;
		}
	}
}
