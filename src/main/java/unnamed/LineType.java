/*
 * Four row positions; ONLYONE covers a timeline made of a single row.
 */
package unnamed;

/** Which of its lines a timeline row draws: the only row, the first, the last or one between. */
public enum LineType {
    ONLYONE,
    BEGIN,
    END,
    NORMAL
}
