package unnamed;

/**
 * Kinds of link or mention within text.
 */
public enum MentionKind {

    LINK_TYPE,

    MENTION_TYPE,

    /**
     * Declaration order sets each constant's ordinal() and the order of values().
     */
    SELF
}
