/*
 * Republishes each framework callback of a fragment as a LifecycleEvent on one BehaviorSubject, so
 * that observers can react to lifecycle stages or end work at them. Events from attach through
 * resume are emitted after the superclass call. Events from pause through detach are emitted
 * before it, so observers see teardown while the fragment is still in its earlier state.
 * lifecycle() exposes the stream read-only. bindUntilEvent ends a bound stream at a named event,
 * and bindToLifecycle leaves the choice of end event to FragmentLifecycles.bindFragment.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public abstract class BaseLifecycleFragment extends Fragment implements LifecycleProvider<LifecycleEvent> {
    public final BehaviorSubject<LifecycleEvent> lifecycleSubject = BehaviorSubject.create();

    @Override // android.app.Fragment
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.lifecycleSubject.onNext(LifecycleEvent.ATTACH);
    }

    @Override // android.app.Fragment
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.lifecycleSubject.onNext(LifecycleEvent.CREATE);
    }

    @Override // android.app.Fragment
    @CallSuper
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.lifecycleSubject.onNext(LifecycleEvent.CREATE_VIEW);
    }

    @Override // android.app.Fragment
    @CallSuper
    public void onStart() {
        super.onStart();
        this.lifecycleSubject.onNext(LifecycleEvent.START);
    }

    @Override // android.app.Fragment
    @CallSuper
    public void onResume() {
        super.onResume();
        this.lifecycleSubject.onNext(LifecycleEvent.RESUME);
    }

    @Override // android.app.Fragment
    @CallSuper
    public void onPause() {
        // Emitted before super.onPause, so observers can stop work while the fragment is still
        // resumed.
        this.lifecycleSubject.onNext(LifecycleEvent.PAUSE);
        super.onPause();
    }

    @Override // android.app.Fragment
    @CallSuper
    public void onStop() {
        this.lifecycleSubject.onNext(LifecycleEvent.STOP);
        super.onStop();
    }

    @Override // android.app.Fragment
    @CallSuper
    public void onDestroyView() {
        this.lifecycleSubject.onNext(LifecycleEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override // android.app.Fragment
    @CallSuper
    public void onDestroy() {
        this.lifecycleSubject.onNext(LifecycleEvent.DESTROY);
        super.onDestroy();
    }

    @Override // android.app.Fragment
    @CallSuper
    public void onDetach() {
        this.lifecycleSubject.onNext(LifecycleEvent.DETACH);
        super.onDetach();
    }

    @Override // unnamed.LifecycleProvider
    @NonNull
    @CheckResult
    public final Observable<LifecycleEvent> lifecycle() {
        // hide() returns the subject as a plain Observable, so callers cannot push their own
        // events into it.
        return this.lifecycleSubject.hide();
    }

    @Override // unnamed.LifecycleProvider
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull LifecycleEvent event) {
        return LifecycleBindings.bindUntilEvent(this.lifecycleSubject, event);
    }

    @Override // unnamed.LifecycleProvider
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return FragmentLifecycles.bindFragment(this.lifecycleSubject);
    }
}
