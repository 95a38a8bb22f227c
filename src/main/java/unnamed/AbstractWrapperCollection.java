/*
 * Abstract subclass of WrapperCollection that declares no members of its own.
 */
package unnamed;

public abstract class AbstractWrapperCollection<E> extends WrapperCollection<E> {

}
