/*
 * Holds a long value with an int type code and applies a binary operator against another node,
 * returning a new object and leaving both operands unchanged. compute chooses the path by the
 * right operand's class: IntegerValue pairs go to long arithmetic and NumberOperand goes to double
 * arithmetic. Any other operand class gives null, and so does an operator code that the chosen
 * path does not handle. Operators arrive as int codes: single characters such as '+' compare by
 * their char value, and the shift operators use larger codes. accept hands this node to the
 * visitor's visitInteger.
 */
package unnamed;

public class IntegerValue extends JsonParent {
    public IntegerValue(long value, int type) {
        this.value = value;
        this.type = type;
    }

    /**
     * The result type code is 403 if either side is 403, 401 only when both sides are 401, and 402
     * otherwise. For example, 401 with 402 gives 402, and 401 with 403 gives 403. Long overflow
     * wraps silently, as Java integer arithmetic does.
     */
    private IntegerValue computeLong(int oper, IntegerValue b) {
        final int type;
        if (this.type == 403 || b.type == 403) {
            type = 403;
        }
        else {
            if (this.type == 401 && b.type == 401) {
                type = 401;
            }
            else {
                type = 402;
            }
        }

        long tmp = 0;
        switch (oper) {
          case '-': {
              tmp = this.value - b.value;
              break;
          }
          case '+': {
              tmp = this.value + b.value;
              break;
          }
          case '*': {
                tmp = this.value * b.value;
                break;
          }
          case '/': {
              // Integer division truncates toward zero, so 7 / 2 gives 3 and -7 % 3 gives -1. A
              // zero right operand throws ArithmeticException for both / and %.
              tmp = this.value / b.value;
              break;
          }
          case '%': {
              tmp = this.value % b.value;
              break;
          }
          case '&': {
              tmp = this.value & b.value;
              break;
          }

          case '|':
            tmp = this.value | b.value;
            break;
  
          case '^':
            tmp = this.value ^ b.value;
            break;
          // shift operator codes (366: >>, 364: <<, 370: >>>); shifts keep the left operand's type
          case 366:
            // The shift distance is cast to int, and Java then uses only its low 6 bits for a long
            // shift, so a distance of 65 shifts by 1.
            return new IntegerValue(this.value >> (int)b.value, this.type);
          case 364:
            return new IntegerValue(this.value << (int)b.value, this.type);
          case 370:
            return new IntegerValue(this.value >>> (int)b.value, this.type);
          // Any other operator code, such as one that is not a known char or shift code, yields
          // null rather than an exception.
          default: return null;
        }
        return new IntegerValue(tmp, type);
    }
    
    /**
     * The long value is widened to double, so 7 / 2 gives 3.5 and division by zero gives Infinity
     * or NaN instead of throwing. Bitwise and shift codes are not handled here and return null.
     * The result takes its tag from the right operand.
     */
    private NumberOperand computeDouble(int oper, NumberOperand b) {
        double tmp = 0;
        switch (oper) {
            case '-': {
                tmp = this.value - b.value;
                break;
            }
            case '+': {
                tmp = this.value + b.value;
                break;
            }
            case '*': {
                tmp = this.value * b.value;
                break;
            }
            case '/': {
                tmp = this.value / b.value;
                break;
            }
            case '%': {
                tmp = this.value % b.value;
                break;
            }
            default: return null;
        }
        return new NumberOperand(tmp, b.tag);
    }
    
    @Override
    public void accept(VisitorAdapter visitor) throws EvalException {
        visitor.visitInteger(this);
    }

    public long value;
    public int type;


    /**
     * Returns null when b is neither IntegerValue nor NumberOperand, and this includes null.
     */
    public JsonParent compute(int oper, JsonParent b) {
        if (b instanceof IntegerValue)
            return computeLong(oper, (IntegerValue)b);

        else if (b instanceof NumberOperand)
            return computeDouble(oper, (NumberOperand)b);

        else
            return null;
    }


    public long getValue() {
        return value;
    }


    public void setValue(long value) {
        this.value = value;
    }


    public int getType() {
        return type;
    }


  
    @Override
    public String toString() {
        
        return Long.toString(value);
    }
  
}
