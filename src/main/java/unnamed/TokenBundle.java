/*
 * Plain holder for three strings, each null until assigned.
 */
package unnamed;

public class TokenBundle {
    public String first;
    public String second;
    public String third;

    public TokenBundle() {
    }
}
