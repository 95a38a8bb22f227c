/*
 * Plain mutable record; next links it to another record, and null ends the chain.
 */
package unnamed;

public class NestedRecord {
    public String name;
    public int age;
    public double balance;
    public long lastActive;
    public NestedRecord next = null;
}
