package unnamed;

/**
 * Time/status answer (command 0x51): the first four payload bytes.
 */
public class TimeEvent {
    public int value1;
    public int value2;
    public int value3;
    public int value4;
}
