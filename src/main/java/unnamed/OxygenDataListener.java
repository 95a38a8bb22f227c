/*
 * Implementers write only onDataChange; the default onSpo2hData wraps each int in a new OxygenData
 * before forwarding it.
 */
package unnamed;

/** The watch SDK's ISpo2hListener under the app's name: each SpO2 value handed on as OxygenData. */
public interface OxygenDataListener extends ISpo2hListener {
    void onDataChange(OxygenData data);

    @Override
    default void onSpo2hData(int value) {
        onDataChange(new OxygenData(value));
    }
}
