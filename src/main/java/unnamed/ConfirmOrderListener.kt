/*
 * Callback a picker fires with its three selected column indices.
 */
package unnamed

/**
 * Told which options the confirm-order picker has selected (first, second and third column).
 */
interface ConfirmOrderListener {
    fun onSelectChanged(options1: Int, options2: Int, options3: Int)
}
