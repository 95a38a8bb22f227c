/*
 * Builds an Android Bundle from three integer arguments and a Context.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public interface BundleFactory {
    public abstract Bundle createBundle(int type, int code, int flags, Context context);
}
