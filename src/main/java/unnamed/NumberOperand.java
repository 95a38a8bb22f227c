/*
 * Numeric node of a JsonParent tree holding a double value and an int tag. combine works against
 * an IntegerValue or another NumberOperand and returns a new NumberOperand, or null for an
 * unsupported operand or operator. Visitors reach it through accept.
 */
package unnamed;

public class NumberOperand extends JsonParent
{
    public int getTag() {
        return tag;
    }

    public int tag;

    public double getValue() {
        return value;
    }

    public double value;

    public NumberOperand(double value, int tag)
    {
        this.value = value;
        this.tag = tag;
    }

    /**
     * op is a character code, and anything but % * + - / yields null. Division follows double
     * rules: dividing by 0 gives Infinity or NaN, never an exception.
     */
    public static NumberOperand applyOperator(int op, double x, double y, int tag)
    {
        double result;
        switch (op)
        {
            case '%':
                result = x % y;
                break;
            case '*':
                result = x * y;
                break;
            case '+':
                result = x + y;
                break;
            case '-':
                result = x - y;
                break;
            case '/':
                result = x / y;
                break;
            default:
                return null;
        }
        return new NumberOperand(result, tag);
    }

    private NumberOperand combineWithOperand(int op, NumberOperand other)
    {
        // The result gets tag 405 if either side has 405, otherwise 404; tags 404 and 405 give
        // 405, and tags 7 and 9 give 404.
        int tag1 = (tag != 405) && (other.tag != 405) ? 404 : 405;
        return applyOperator(op, value, other.value, tag1);
    }

    private NumberOperand combineWithConstant(int op, IntegerValue other)
    {
        // The result keeps this operand's tag.
        return applyOperator(op, value, other.value, tag);
    }

    @Override
    public String toString()
    {
        return Double.toString(value);
    }

    @Override
    public void accept(VisitorAdapter visitor)
            throws EvalException
    {
        visitor.visit(this);
    }

    public JsonParent combine(int op, JsonParent other)
    {
        if ((other instanceof IntegerValue))
            return combineWithConstant(op, (IntegerValue)other);
        if ((other instanceof NumberOperand)) {
            return combineWithOperand(op, (NumberOperand)other);
        }
        // Operands of any other type give null.
        return null;
    }

    public void setValue(double value)
    {
        this.value = value;
    }
}
