/*
 * Posts a call to processValues onto the Android main thread through one handler shared by all
 * instances and bound to the main looper. The base processValues does nothing.
 */
package unnamed;

import android.os.Looper;

public class MainThreadRunner
{

    public static final MainThreadHandler mainHandler = new MainThreadHandler(Looper.getMainLooper());

    public void processValues(Integer... values)
    {
    }

    public void runOnMainThread(final Integer... values)
    {
        // The runnable captures values and runs later, after runOnMainThread has already returned.
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                processValues(values);
            }
        });
    }
}
