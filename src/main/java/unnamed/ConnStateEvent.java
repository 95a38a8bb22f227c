/*
 * Plain mutable holder for one connection state change; start and end default to zero.
 */
package unnamed;

public class ConnStateEvent {
    public String text;
    public int start = 0;
    public int end = 0;
    public String address;
    public int state;
}
