/*
 * Predicate interface with a shared always-false instance, plus a shared instance of a memberless
 * Holder class exposed as DEFAULT.
 */
package unnamed;

public interface Condition {
    boolean evaluate();

    public static final class FalseCondition implements Condition {
        public static final FalseCondition INSTANCE = new FalseCondition();

        @Override
        public boolean evaluate() {
            return false;
        }
    }

    final class Holder{
        public static final Holder INSTANCE = new Holder();
    }

    public static final Holder DEFAULT = Holder.INSTANCE  ;
}
