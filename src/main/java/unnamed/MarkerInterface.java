/*
 * Declares no methods; it only extends ComponentInterface as a type tag.
 */
package unnamed;

public interface MarkerInterface extends ComponentInterface {
    //Marker标记接口，无任何方法
}
