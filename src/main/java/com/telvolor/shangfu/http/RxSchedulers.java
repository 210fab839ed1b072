package com.telvolor.shangfu.http;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.v4.app.Fragment;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import org.reactivestreams.Publisher;

/**
 * Runs a stream's work on the IO threads and hands its results to the main thread. The variants
 * given a screen also end the stream when that screen is destroyed, so no result reaches views
 * that are gone.
 */
public class RxSchedulers {

    /**
     * Typed by the answer's result, for calls of the ApiService.
     */
    public static <T> ObservableTransformer<ApiResponse<T>, ApiResponse<T>> observableIO2Main() {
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
                return context instanceof LifecycleOwner ? stream.takeUntil(destroyOf((LifecycleOwner) context)) : stream;
            }
        };
    }

    public static <T> ObservableTransformer<T, T> observableIO2Main(final Fragment fragment) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .takeUntil(destroyOf(fragment));
            }
        };
    }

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
                        .takeUntil(destroyOf(fragment).toFlowable(BackpressureStrategy.LATEST));
            }
        };
    }

    /**
     * Emits once when the owner is destroyed. It must be called on the main thread.
     */
    private static Observable<Lifecycle.Event> destroyOf(LifecycleOwner owner) {
        final PublishSubject<Lifecycle.Event> destroyed = PublishSubject.create();
        owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    destroyed.onNext(event);
                }
            }
        });
        return destroyed;
    }
}
