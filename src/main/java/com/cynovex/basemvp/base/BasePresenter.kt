/*
 * Base presenter that keeps a nullable reference to its view and collects Rx subscriptions in one
 * CompositeDisposable. attachView stores the view and, when the view is a LifecycleOwner,
 * registers this presenter so that ON_DESTROY calls detachView, which clears the view and disposes
 * every collected subscription. checkViewAttached throws until attachView has run.
 */
package com.cynovex.basemvp.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import unnamed.BaseView
import io.reactivex.disposables.Disposable
import unnamed.IPresenter
import io.reactivex.disposables.CompositeDisposable

/**
 * 所有 [Presenter] 的基类
 */
open class BasePresenter<V> : IPresenter<V>,LifecycleObserver  where V: BaseView {

    /**
     * Readable from everywhere (as view for Java callers), but only attachView and detachView
     * change it.
     */
    var view: V? = null
        @JvmName("view") get
        private set

    /** The attached view, as the older presenters name it. */
    fun getView(): V? = view
    val mView: V? get() = view
    /**
     * Never reassigned, so once detachView has disposed it, any disposable added later is disposed
     * at once.
     */
    private var disposables = CompositeDisposable()

    private val isViewAttached: Boolean
        get() = view != null

    /**
     * 添加rx订阅者
     * @param disposable
     */
    fun addDisposable(disposable:Disposable){
        disposables.add(disposable)
    }


    override fun attachView(mRootView: V) {
        view = mRootView
        if (mRootView is LifecycleOwner) {
            (mRootView as LifecycleOwner).lifecycle.addObserver(this)
        }
    }

    override fun detachView() {
        view = null
        // rx unsubscribe
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }


    /**
     * 试图绑定监测
     */
    fun checkViewAttached() {
        if (!isViewAttached)
            throw NotAttachedException()

    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        detachView()
        owner.lifecycle.removeObserver(this)
    }


    class NotAttachedException : RuntimeException("Please call IPresenter.attachView(IBaseView) before" + " requesting data to the IPresenter")


}
