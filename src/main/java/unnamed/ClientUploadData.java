/*
 * Thrift-serialisable record with one required field: a list of UploadDataItem structs. read walks
 * fields until the stop marker, decodes field 1 when it arrives as a list, skips every other
 * field, then validates. write validates first, so a null list throws before any bytes are
 * written. Equality, ordering and toString each treat an unset (null) list as a state distinct
 * from an empty list.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClientUploadData implements ThriftStruct, Serializable, Cloneable {
    public static final StructDescriptor STRUCT_DESC = new StructDescriptor("ClientUploadData");
    /**
     * Field id 1 with Thrift type code 15 (list); read accepts field 1 only when it arrives with
     * this same type.
     */
    public static final wy2 UPLOAD_DATA_ITEMS_FIELD_DESC = new wy2("", (byte) 15, (short) 1);
    public List<UploadDataItem> uploadDataItems;

    /**
     * A null list reports size 0, the same as an empty list.
     */
    public int getUploadDataItemsSize() {
        return this.uploadDataItems == null ? 0 : this.uploadDataItems.size();
    }

    /**
     * The list is created lazily, so the first add also makes the field set.
     */
    public void addToUploadDataItems(UploadDataItem item) {
        if (this.uploadDataItems == null) {
            this.uploadDataItems = new ArrayList();
        }
        this.uploadDataItems.add(item);
    }

    /**
     * Presence means non-null; an empty list still counts as set and passes validate.
     */
    public boolean isSetUploadDataItems() {
        return this.uploadDataItems != null;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof ClientUploadData) {
            return equalsTyped((ClientUploadData) that);
        }
        return false;
    }

    /**
     * Two unset lists are equal, one set and one unset are unequal, and two set lists are compared
     * with List.equals element by element.
     */
    public boolean equalsTyped(ClientUploadData that) {
        if (that == null) {
            return false;
        }
        boolean this_present_uploadDataItems = isSetUploadDataItems();
        boolean that_present_uploadDataItems = that.isSetUploadDataItems();
        if ((!this_present_uploadDataItems && !that_present_uploadDataItems) || (this_present_uploadDataItems && that_present_uploadDataItems && this.uploadDataItems.equals(that.uploadDataItems))) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returns a constant, which keeps the equals/hashCode contract for any pair of instances.
        return 0;
    }

    @Override
    public int compareTo(Object otherObject) {
        // The cast throws ClassCastException when the argument is not a ClientUploadData.
        return compareToTyped((ClientUploadData) otherObject);
    }

    public int compareToTyped(ClientUploadData typedOther) {
        // Only an exact class match compares contents; any other class is ordered by class name
        // below.
        if (ClientUploadData.class.equals(typedOther.getClass())) {
            // Boolean ordering puts false before true, so an instance with an unset list sorts
            // before one with a set list.
            int lastComparison = Boolean.valueOf(isSetUploadDataItems()).compareTo(Boolean.valueOf(typedOther.isSetUploadDataItems()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            // Both lists are unset here, so the two instances are equal.
            if (!isSetUploadDataItems()) {
                return 0;
            }
            lastComparison = ThriftHelper.compareLists(this.uploadDataItems, typedOther.uploadDataItems);
            if (lastComparison != 0) {
                return lastComparison;
            }
            return 0;
        }
        return ClientUploadData.class.getName().compareTo(typedOther.getClass().getName());
    }

    @Override
    public void read(ThriftProtocol iprot) throws ThriftException {
        iprot.readStructBegin();
        while (true) {
            wy2 field = iprot.readFieldBegin();
            // Type code 0 is the stop marker that ends the struct.
            if (field.vvb == (byte) 0) {
                iprot.readStructEnd();
                validate();
                return;
            } else if (field.vvc != 1 || field.vvb != (byte) 15) {
                // Fields with another id, or id 1 with a non-list type, are skipped, so unknown
                // fields do not break decoding.
                ProtocolUtil.skip(iprot, field.vvb);
            } else {
                TypeValuePair _list0 = iprot.readListBegin();
                // Replaces any existing list instead of appending to it, presized to the element
                // count from the header.
                this.uploadDataItems = new ArrayList(_list0.value);
                for (int _i1 = 0; _i1 < _list0.value; _i1++) {
                    UploadDataItem _elem2 = new UploadDataItem();
                    // Each element decodes itself from the same protocol, consuming its bytes in
                    // stream order.
                    _elem2.read(iprot);
                    this.uploadDataItems.add(_elem2);
                }
                iprot.readListEnd();
            }
            iprot.readFieldEnd();
        }
    }

    @Override
    public void write(ThriftProtocol oprot) throws ThriftException {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.uploadDataItems != null) {
            oprot.writeFieldBegin(UPLOAD_DATA_ITEMS_FIELD_DESC);
            // The list header carries element type 12 (Thrift struct) and the element count.
            oprot.writeListBegin(new TypeValuePair((byte) 12, this.uploadDataItems.size()));
            for (UploadDataItem _iter3 : this.uploadDataItems) {
                _iter3.write(oprot);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ClientUploadData(");
        sb.append("uploadDataItems:");
        if (this.uploadDataItems == null) {
            sb.append("null");
        } else {
            sb.append(this.uploadDataItems);
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws ThriftProtocolException {
        if (this.uploadDataItems == null) {
            // Thrown, for example, by write before any addToUploadDataItems call, or by read when
            // the stream has no usable field 1.
            throw new ThriftProtocolException("Required field 'uploadDataItems' was not present! Struct: " + toString());
        }
    }
}
