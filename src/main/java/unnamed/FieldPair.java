/*
 * Holds an optional label and tag, both null until set; each setter returns the same object so
 * calls can chain.
 */
package unnamed;

public class FieldPair {
    public String label = null;
    public String tag = null;

    public FieldPair setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public FieldPair setLabel(String label) {
        this.label = label;
        return this;
    }

}
