/*
 * Exposes a ChannelAdapter's onDeptItemClickListener as a bound mutable property reference. get
 * and set cast the stored receiver to ChannelAdapter and call its getter or setter, and the
 * constructor records the owner class, the property name and the getter signature.
 */
package unnamed;

import com.yf.ymyk.adapter.ChannelAdapter;

import org.jetbrains.annotations.Nullable;

public final class OnDeptItemClickListenerReference extends BoundMutablePropertyReference {
    @Override
    @Nullable
    public Object get() {
        return ((ChannelAdapter) this.receiver).getOnDeptItemClickListener();
    }

    @Override
    public void set(@Nullable Object value) {
        ((ChannelAdapter) this.receiver).setOnDeptItemClickListener((SingleArgFunction) value);
    }

    public OnDeptItemClickListenerReference(ChannelAdapter adapter) {
        super(adapter, ChannelAdapter.class, "onDeptItemClickListener", "getOnDeptItemClickListener()Lkotlin/jvm/functions/Function1;", 0);
    }
}
