/*
 * Contract for acting on an Android Intent with its Context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * 处理intent
 */
public abstract interface IntentHandler
{
    public abstract void handle(Context context, Intent intent);
}
