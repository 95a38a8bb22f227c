/*
 * Runs repeating or one-shot callbacks through RxJava's Observable.interval and Observable.timer
 * and stores each Disposable in disposableMap under a key returned to the caller. The entry is
 * added in onSubscribe, and cancel(key) or cancelAll disposes and removes entries. One-shot timers
 * remove their own entry on completion or error, while intervals stay until they are cancelled. A
 * null scheduler falls back to MainScheduler.defaultScheduler().
 */
package com.brirotro.sdk.utils;

import com.brirotro.sdk.common.utils.log.LogUtils;

import io.reactivex.annotations.NonNull;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import unnamed.MainScheduler;

/**
 * Keeps one Disposable for each running timer or interval, keyed by the value that interval() and
 * timer() return, so callers can cancel them.
 */
public class RxTimer {

    /**
     * Concurrent because timer callbacks remove entries on the observe scheduler while callers may
     * add or cancel from other threads; its iterators tolerate the removals made during the scans
     * below.
     */
    public Map<Long, Disposable> disposableMap = new ConcurrentHashMap<>();

    /**
     * 取消
     */
    public void cancel(long tag) {
        // Scans every entry rather than calling remove(tag). The Long key is unboxed for the ==
        // test, so keys compare by value. An unknown tag changes nothing, and an entry that is
        // already disposed is only removed.
        Iterator<Map.Entry<Long, Disposable>> iterator = disposableMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, Disposable> entry = iterator.next();
            if (entry.getKey() == tag) {
                Disposable disposable2 = entry.getValue();
                if (disposable2 != null && !disposable2.isDisposed()) {
                    disposable2.dispose();
                }
                iterator.remove();
            }
        }
    }

    /**
     * 取消
     */
    public void cancelAll() {
        // Disposes every live subscription and empties the map, so intervals stop and pending
        // timers never fire.
        Iterator<Map.Entry<Long, Disposable>> iterator = disposableMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, Disposable> entry = iterator.next();
            Disposable disposable2 = entry.getValue();
            if (disposable2 != null && !disposable2.isDisposed()) {
                disposable2.dispose();
            }
            iterator.remove();
        }
    }

    /**
     * 间隔，单位：毫秒
     *
     * @param millis 时长
     */
    public long interval(long millis, final RxAction rxAction, Scheduler observeScheduler) {
        return interval(millis, rxAction, observeScheduler, null);
    }

    /**
     * 倒计时，单位：毫秒
     *
     * @param millis 时长
     */
    public long timer(long millis, final RxAction rxAction, Scheduler observeScheduler) {
        // Passes the observe scheduler last because the four-argument timer takes (subscribe,
        // observe), the reverse of interval's (observe, subscribe) order.
        return timer(millis, rxAction, null, observeScheduler);
    }

    /**
     * 间隔，单位：毫秒
     *
     * @param millis 时长
     */
    public long interval(long millis, final RxAction rxAction) {
        return interval(millis, rxAction, null, null);
    }

    /**
     * 倒计时，单位：毫秒
     *
     * @param millis 时长
     */
    public long timer(long millis, final RxAction rxAction) {
        return timer(millis, rxAction, null, null);
    }

    /**
     * 间隔，单位：毫秒
     *
     * @param millis 时长
     */
    public long interval(long millis, final RxAction rxAction, Scheduler observeScheduler, Scheduler subscribeScheduler) {
        // System.nanoTime() is the key, so two calls in the same nanosecond would share a key and
        // the later Disposable would replace the earlier one.
        final long key = System.nanoTime();
        // Emits 0, 1, 2 and so on, first after millis and then every millis; 500 gives ticks at
        // 0.5 s, 1 s and 1.5 s, and each count reaches RxAction as its number.
        Observable.interval(millis, TimeUnit.MILLISECONDS)
                .subscribeOn(subscribeScheduler == null ? MainScheduler.defaultScheduler() : subscribeScheduler)
                .observeOn(observeScheduler == null ? MainScheduler.defaultScheduler() : observeScheduler)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposableMap.put(key, d);
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if (rxAction != null) {
                            rxAction.action(aLong);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors are only logged, and the entry stays in disposableMap until
                        // cancel or cancelAll is called.
                        LogUtils.e(e);
                    }

                    // Observable.interval never completes on its own, so nothing needs doing here.
                    @Override
                    public void onComplete() {

                    }
                });
        return key;
    }

    /**
     * 倒计时，单位：毫秒
     *
     * @param millis 时长
     */
    public long timer(long millis, final RxAction rxAction, Scheduler subscribeScheduler, Scheduler observeScheduler) {
        final long key = System.nanoTime();
        // Emits a single 0 after millis and then completes; the key comes from System.nanoTime(),
        // as in interval.
        Observable.timer(millis, TimeUnit.MILLISECONDS)
                .subscribeOn(subscribeScheduler == null ? MainScheduler.defaultScheduler() : subscribeScheduler)
                .observeOn(observeScheduler == null ? MainScheduler.defaultScheduler() : observeScheduler)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposableMap.put(key, d);
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if (rxAction != null) {
                            rxAction.action(aLong);
                        }
                    }

                    // Removing the entry on error or completion keeps finished timers out of the
                    // map, and cancel skips dispose when the subscription is already disposed.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        cancel(key);
                    }

                    @Override
                    public void onComplete() {
                        cancel(key);
                    }
                });
        return key;
    }

    /**
     * Called for each emission, where number is the interval's tick count, or 0 for a timer.
     */
    public interface RxAction {
        void action(long number);
    }

}
