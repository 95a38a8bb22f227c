/*
 * Property reference to the onSwipeListener of ShareHomeAcceptAdapter: get and set cast the stored
 * receiver to that adapter and call its getter and setter, and set also casts the new value to
 * u35.
 */
package unnamed;

import com.yf.ymyk.adapter.ShareHomeAcceptAdapter;

import org.jetbrains.annotations.Nullable;

public final class OnSwipeListenerProperty extends b65 {
    @Override
    @Nullable
    public Object get() {
        return ((ShareHomeAcceptAdapter) this.receiver).getOnSwipeListener();
    }

    @Override
    public void set(@Nullable Object obj) {
        ((ShareHomeAcceptAdapter) this.receiver).setOnSwipeListener((u35) obj);
    }

    public OnSwipeListenerProperty(ShareHomeAcceptAdapter shareHomeAcceptAdapter) {
        super(shareHomeAcceptAdapter, ShareHomeAcceptAdapter.class, "onSwipeListener", "getOnSwipeListener()Lkotlin/jvm/functions/Function1;", 0);
    }
}
