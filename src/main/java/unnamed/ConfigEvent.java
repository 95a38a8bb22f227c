/*
 * Plain holder of four public int fields, no behaviour.
 */
package unnamed;

public class ConfigEvent {
    public int first;
    public int second;
    public int value1;
    public int value2;

    public ConfigEvent() {
    }

}
