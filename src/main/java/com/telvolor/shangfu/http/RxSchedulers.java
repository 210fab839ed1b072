/*
 * Builds transformers that move a stream's subscription and work onto Schedulers.io() and deliver
 * its signals on the Android main thread. The variants given a fragment, or a context that is a
 * LifecycleOwner, also add a lifecycle observer when the stream is subscribed, and that observer
 * disposes or cancels the stream on ON_DESTROY.
 */
package com.telvolor.shangfu.http;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.v4.app.Fragment;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

/**
 * Runs a stream's work on the IO threads and hands its results to the main thread. The variants
 * given a screen also stop the stream, with no further signal, when that screen (a fragment's
 * view) is destroyed, so nothing reaches views that are gone.
 */
public class RxSchedulers {

    /**
     * Typed by the answer's result, for calls of the ApiService.
     */
    public static <T> ObservableTransformer<ApiResponse<T>, ApiResponse<T>> observableIO2Main() {
        // The same IO-to-main switch as the generic variants, written with ApiResponse<T> so
        // compose keeps the type an ApiSubscriber<T> expects.
        return new ObservableTransformer<ApiResponse<T>, ApiResponse<T>>() {
            @Override
            public ObservableSource<ApiResponse<T>> apply(Observable<ApiResponse<T>> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> ObservableTransformer<T, T> observableIO2Main(final Context context) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                Observable<T> stream = upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                // Any other context, for example an application context, gets the thread switch
                // with no lifecycle binding.
                return context instanceof LifecycleOwner ? bindTo(stream, (LifecycleOwner) context) : stream;
            }
        };
    }

    public static <T> ObservableTransformer<T, T> observableIO2Main(final Fragment fragment) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // getViewLifecycleOwner() is read when the transformer is applied, so compose must
                // run while the fragment has a view, for example in onActivityCreated; otherwise
                // it throws.
                return bindTo(upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                        fragment.getViewLifecycleOwner());
            }
        };
    }

    /**
     * No lifecycle binding: the stream runs until it ends or its subscriber cancels it.
     */
    public static <T> FlowableTransformer<T, T> flowableIO2Main() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> FlowableTransformer<T, T> flowableIO2Main(final Fragment fragment) {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Subscription>() {
                            @Override
                            public void accept(final Subscription subscription) {
                                // Cancelling the Subscription stops the Flowable, the counterpart
                                // of dispose() in bindTo.
                                onDestroy(fragment.getViewLifecycleOwner(), new Runnable() {
                                    @Override
                                    public void run() {
                                        subscription.cancel();
                                    }
                                });
                            }
                        });
            }
        };
    }

    private static <T> Observable<T> bindTo(Observable<T> stream, final LifecycleOwner owner) {
        // The hook sits after observeOn, so its Disposable belongs to the whole chain; disposing
        // it stops both the IO work and the delivery.
        return stream.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(final Disposable disposable) {
                onDestroy(owner, new Runnable() {
                    @Override
                    public void run() {
                        disposable.dispose();
                    }
                });
            }
        });
    }

    /**
     * Stops a stream silently once its screen is destroyed; called on the main thread, when the
     * stream is subscribed.
     */
    private static void onDestroy(LifecycleOwner owner, final Runnable stop) {
        // For a fragment's view owner, ON_DESTROY comes with onDestroyView, so a stream stops when
        // the view goes even if the fragment stays on the back stack.
        owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                // Other events, such as ON_STOP, leave the stream running.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    stop.run();
                }
            }
        });
    }
}
