/*
 * Base Entry with a settable name that starts as an empty string, not null.
 */
package unnamed;

public abstract class NamedBase implements Entry {
    public String name = "";

    public void setName(String name) {
        this.name = name;
    }
}
