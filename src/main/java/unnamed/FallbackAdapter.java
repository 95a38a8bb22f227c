/*
 * Final subclass of AdapterBase that adds nothing and inherits everything unchanged.
 */
package unnamed;

public final class FallbackAdapter extends AdapterBase {
}
