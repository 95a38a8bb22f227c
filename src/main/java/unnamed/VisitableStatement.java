/*
 * Statement node built on sq4 that accepts a visitor.
 */
package unnamed;

public class VisitableStatement extends sq4 {
    public VisitableStatement(int op, jq4 left, iq4 right) {
        super(op, left, right);
    }

    /**
     * The right operand is wrapped in iq4 to fit the superclass constructor.
     */
    public static VisitableStatement create(int op, jq4 left, jq4 right) {
        return new VisitableStatement(op, left, new iq4(right));
    }

    @Override
    public void vva(fr4 visitor) throws sp4 {
        // Sends the visitor to its vvd overload for this type; sp4 from the visitor passes
        // through.
        visitor.vvd(this);
    }
}
