/*
 * Kotlin mutable property reference bound to one ShareHomeRelationAdapter as its receiver. get
 * returns the adapter's onSwipeListener, and set casts the given object to Function1 before
 * storing it.
 */
package unnamed;

import com.yf.ymyk.adapter.ShareHomeRelationAdapter;

import org.jetbrains.annotations.Nullable;

public final class SwipeListenerProperty extends MutablePropertyReference0Impl {
    public SwipeListenerProperty(ShareHomeRelationAdapter shareHomeRelationAdapter) {
        // Passes the receiver, the owner class, the property name, the JVM getter signature and a
        // flags value of 0.
        super(shareHomeRelationAdapter, ShareHomeRelationAdapter.class, "onSwipeListener", "getOnSwipeListener()Lkotlin/jvm/functions/Function1;", 0);
    }

    @Override
    @Nullable
    public Object get() {
        return ((ShareHomeRelationAdapter) this.receiver).getOnSwipeListener();
    }

    @Override
    public void set(@Nullable Object obj) {
        ((ShareHomeRelationAdapter) this.receiver).setOnSwipeListener((Function1) obj);
    }
}
