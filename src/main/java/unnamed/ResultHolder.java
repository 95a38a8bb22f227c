/*
 * Holds two strings and a Result in public mutable fields, with no behavior of its own.
 */
package unnamed;

public class ResultHolder {
    public String stringA;
    public String stringB;
    public Result result;
}
