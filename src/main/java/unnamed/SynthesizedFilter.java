/*
 * Lists three filter choices: ALL, ONLY_NON_SYNTHESIZED and NONE.
 */
package unnamed;

public enum SynthesizedFilter {
    ALL,

    ONLY_NON_SYNTHESIZED,

    NONE,
    ;
}
