/*
 * Event that holds a settable string, which getValue returns unchanged.
 */
package unnamed;

public class TextValue extends DeviceEvent {
    public String value = "";

    @Override
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
