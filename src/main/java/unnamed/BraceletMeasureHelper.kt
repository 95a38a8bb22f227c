/*
 * Static helpers over BraceletManager: measureCommand returns its data listener, and
 * setOnMeasureResult wraps a lambda as the Converter that setOnHeartInfoListener expects.
 */
package unnamed

/** A ZL03 bracelet measurement through BraceletManager: its data listener and the heart/blood-pressure result. */
object BraceletMeasureHelper {
    @JvmStatic
    fun measureCommand(): DataListener = BraceletManager.dataListener

    @JvmStatic
    fun setOnMeasureResult(listener: (HeartRatePressure) -> Unit) {
        BraceletManager.instance.setOnHeartInfoListener(Converter<HeartRatePressure, Unit> { listener(it) })
    }
}
