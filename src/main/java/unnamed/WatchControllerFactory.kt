/*
 * Hands out the WatchController that WatchController.getInstance returns for the given context.
 */
package unnamed

import android.content.Context

/** The watch SDK's entry point for a screen. */
object WatchControllerFactory {
    @JvmStatic
    fun create(context: Context): WatchController = WatchController.getInstance(context)
}
