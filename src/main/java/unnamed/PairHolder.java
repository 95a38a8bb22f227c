/*
 * Serializable container for two PairValue objects, which can each be replaced.
 */
package unnamed;

import java.io.Serializable;

public class PairHolder implements Serializable {
    public PairValue first;
    public PairValue second;

    public PairHolder() {
        // These fields have no initializers, so both checks are always true and a new holder
        // always starts with two fresh values.
        if (first == null) {
            this.first = new PairValue();
        }
        if (second == null) {
            this. second = new PairValue();
        }
    }

    public PairValue getFirst() {
        return this.first;
    }

    public PairValue getSecond() {
        return this.second;
    }

    /**
     * The setters accept null, so getters can return null after being set that way.
     */
    public void setFirst(PairValue t) {
        this.first = t;
    }

    public void setSecond(PairValue t) {
        this.second = t;
    }
}
