/*
 * Immutable record of a field's name, type byte and field id; the no-argument constructor fills in
 * default values, and toString renders all three.
 */
package unnamed;

/**
 * Holds all meta data about a field.
 */
public class TField {

  public TField() {
    this("", (byte) 0, (short)0);
  }

  public TField(String n, byte t, short i) {
    name = n;
    type = t;
    fieldId = i;
  }

  public final String name;
  public final byte type;
  public final short fieldId;

  @Override
  public String toString() {
    return "<TField name:'" + name + "' type:" + type + " field-id:" + fieldId + ">";
  }
}
