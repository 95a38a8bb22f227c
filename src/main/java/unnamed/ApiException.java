/*
 * Checked exception that adds nothing but a fixed serialization version id.
 */
package unnamed;

public class ApiException extends Exception {

	public static final long serialVersionUID = -6901728550661937942L;

}
