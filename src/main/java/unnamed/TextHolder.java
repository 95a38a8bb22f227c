/*
 * A mutable holder for one string, with a setter that returns the holder for chaining.
 */
package unnamed;

public class TextHolder {

    public String text = null;

    public TextHolder setText(String text) {
        this.text = text;
        return this;
    }
}
