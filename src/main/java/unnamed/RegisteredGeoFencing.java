/*
 * A Thrift-style struct with a single required set of GeoFencing, field id 1, that it serializes
 * through a Protocol. write validates first, then emits the set element by element between the
 * struct and field markers. read loops over incoming fields and keeps field 1 only when its type
 * code is 14, skipping everything else. It validates once the stop field is reached. Equality and
 * ordering treat an unset set as distinct from a set one, and hashCode is constant.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class RegisteredGeoFencing implements ThriftStruct, Serializable, Cloneable {

    public static final StructDescriptor STRUCT_DESC = new StructDescriptor("RegisteredGeoFencing");
    /**
     * Field id 1 with type code 14, the same code read() requires before treating the field as a
     * set.
     */
    public static final FieldDescriptor GEO_FENCINGS_FIELD_DESC = new FieldDescriptor("", (byte) 14, (short) 1);
    public Set<GeoFencing> geoFencings;

    /**
     * Arguments that are not RegisteredGeoFencing throw ClassCastException from the cast.
     */
    @Override
    public int compareTo(Object o) {
        return compareToTyped((RegisteredGeoFencing) o);
    }

    @Override
    public void write(Protocol protocol) throws ProtocolException {
        // Validating first makes write throw before any bytes are written when geoFencings is
        // null.
        validate();
        protocol.writeStructBegin(STRUCT_DESC);
        if (geoFencings != null) {
            protocol.writeFieldBegin(GEO_FENCINGS_FIELD_DESC);
            // The set header carries element type code 12 and the element count, and each
            // GeoFencing then writes itself.
            protocol.writeSetBegin(new SetDescriptor((byte) 12, geoFencings.size()));
            Iterator<GeoFencing> it = geoFencings.iterator();
            while (it.hasNext()) {
                it.next().write(protocol);
            }
            protocol.writeSetEnd();
            protocol.writeFieldEnd();
        }
        // The stop field tells a reader that no more fields follow.
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    @Override
    public void read(Protocol protocol) throws ProtocolException {
        protocol.readStructBegin();
        // Fields are consumed until one with type 0, the stop field, arrives.
        while (true) {
            FieldDescriptor field = protocol.readFieldBegin();
            byte b = field.type;
            if (b != 0) {
                switch (field.id) {
                    case 1:
                        if (b == 14) {
                            SetDescriptor set = protocol.readSetBegin();
                            // The set is sized at twice the announced count. Each element is read
                            // by a fresh GeoFencing.
                            geoFencings = new HashSet<>(set.size * 2);
                            for (int i = 0; i < set.size; i++) {
                                GeoFencing geoFencing = new GeoFencing();
                                geoFencing.read(protocol);
                                geoFencings.add(geoFencing);
                            }
                            protocol.readSetEnd();
                            break;
                        } else {
                            // Field 1 arriving with a different type code is skipped rather than
                            // rejected.
                            ProtocolUtil.skip(protocol, b);
                            break;
                        }
                    // Unknown field ids are skipped, so extra fields from a sender do not break
                    // reading.
                    default:
                        ProtocolUtil.skip(protocol, b);
                        break;
                }
                protocol.readFieldEnd();
            } else {
                protocol.readStructEnd();
                // A message that never supplied field 1 fails here with StructValidationException.
                validate();
                return;
            }
        }
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof RegisteredGeoFencing) {
            // Any other type, including null, compares unequal.
            return equalsStruct((RegisteredGeoFencing) obj);
        }
        return false;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("RegisteredGeoFencing(");
        sb.append("geoFencings:");
        Set<GeoFencing> set = this.geoFencings;
        if (set == null) {
            sb.append("null");
        } else {
            sb.append(set);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Differing classes are ordered by class name. Otherwise an unset set sorts before a set one,
     * for example this unset against other set gives -1. When both are set,
     * StructHelper.compareSets decides.
     */
    public int compareToTyped(RegisteredGeoFencing RegisteredGeoFencing) {
        if (!RegisteredGeoFencing.class.equals(RegisteredGeoFencing.getClass())) {
            return RegisteredGeoFencing.class.getName().compareTo(RegisteredGeoFencing.getClass().getName());
        }
        int compareTo = Boolean.valueOf(isSetGeoFencings()).compareTo(Boolean.valueOf(RegisteredGeoFencing.isSetGeoFencings()));
        if (compareTo != 0) {
            return compareTo;
        }
        return !isSetGeoFencings() || (compareTo = StructHelper.compareSets(this.geoFencings, RegisteredGeoFencing.geoFencings)) == 0 ? 0 : compareTo;
    }

    public RegisteredGeoFencing setGeoFencings(Set<GeoFencing> set) {
        this.geoFencings = set;
        return this;
    }

    public Set<GeoFencing> getGeoFencings() {
        return this.geoFencings;
    }

    public void validate() throws StructValidationException {
        if (this.geoFencings == null) {
            throw new StructValidationException("Required field 'geoFencings' was not present! Struct: " + toString());
        }
    }

    public boolean isSetGeoFencings() {
        return this.geoFencings != null;
    }

    /**
     * Two instances that both lack the set are equal, only one set means unequal, and two set ones
     * compare with Set.equals.
     */
    public boolean equalsStruct(RegisteredGeoFencing RegisteredGeoFencing) {
        if (RegisteredGeoFencing == null) {
            return false;
        }
        boolean isSetGeoFencings = isSetGeoFencings();
        boolean isSetGeoFencings2 = RegisteredGeoFencing.isSetGeoFencings();
        if (isSetGeoFencings || isSetGeoFencings2) {
            return isSetGeoFencings && isSetGeoFencings2 && this.geoFencings.equals(RegisteredGeoFencing.geoFencings);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Every instance returns 0, which stays consistent with equals.
        return 0;
    }
}
