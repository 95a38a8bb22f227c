/*
 * Returns a CharSequence, so the tab label can carry spans.
 */
package unnamed;

/**
 * A tab page that names its own tab, for a pager adapter given no titles.
 */
public interface TabTitleProvider {
    CharSequence tabTitle();
}
