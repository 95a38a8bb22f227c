/*
 * Carries optional Wi-Fi, cell and GPS readings as a Thrift-style struct that read and write move
 * through a ThriftProtocol field by field. Each field is identified by its id and a type code. A
 * field counts as present exactly when its reference is non-null, and the has methods are what
 * read, write, compareFields, equalsFields and toString use to decide whether to touch it. read
 * fills fields from the stream and write emits only present ones, so absent fields come back as
 * null.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocationInfo implements ThriftStruct, Serializable, Cloneable {
    // field types: 15 = list, 12 = struct
    public static final StructDescriptor STRUCT_DESC = new StructDescriptor("LocationInfo");
    /**
     * Ids 1 to 3 here must match the case labels in read, or fields that are written will be
     * skipped when read back.
     */
    public static final FieldDescriptor WIFI_LIST_FIELD_DESC = new FieldDescriptor("", (byte) 15, (short) 1);
    public static final FieldDescriptor CELL_LIST_FIELD_DESC = new FieldDescriptor("", (byte) 15, (short) 2);
    public static final FieldDescriptor GPS_FIELD_DESC = new FieldDescriptor("", (byte) 12, (short) 3);

    /**
     * Null means absent; an empty list that is present is still written, as a zero-length list.
     */
    public List<WifiInfo> wifiList;
    public List<CellInfo> cellList;
    public GpsInfo gps;

    public GpsInfo getGps() {
        return this.gps;
    }

    /**
     * Setters return this so calls can be chained, e.g. new
     * LocationInfo().setGps(g).setWifiList(w).
     */
    public LocationInfo setGps(GpsInfo gps) {
        this.gps = gps;
        return this;
    }

    public LocationInfo setWifiList(List<WifiInfo> wifiList) {
        this.wifiList = wifiList;
        return this;
    }

    public LocationInfo setCellList(List<CellInfo> cellList) {
        this.cellList = cellList;
        return this;
    }

    public boolean hasWifiList() {
        return this.wifiList != null;
    }

    public boolean hasCellList() {
        return this.cellList != null;
    }

    public boolean hasGps() {
        return this.gps != null;
    }

    @Override
    public void read(ThriftProtocol iprot) throws ThriftException {
        iprot.readStructBegin();
        while (true) {
            // Loops until the stop field. Field ids may arrive in any order, and a repeated id
            // overwrites what the earlier one set.
            FieldDescriptor field = iprot.readFieldBegin();
            // type 0 marks the end of the struct
            if (field.type == 0) {
                break;
            }
            switch (field.id) {
                case 1: // WIFI_LIST
                    // A matching id with a different type code is skipped, leaving wifiList as it
                    // was, which is null on a fresh object.
                    if (field.type == 15) {
                        ListDescriptor list = iprot.readListBegin();
                        // A fresh list replaces any earlier one, and list.size sets how many
                        // WifiInfo structs are read in sequence.
                        wifiList = new ArrayList<>();
                        for (int i = 0; i < list.size; ++i) {
                            WifiInfo _elem1 = new WifiInfo();
                            _elem1.read(iprot);
                            wifiList.add(_elem1);
                        }
                        iprot.readListEnd();
                    }
                    else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 2: // CELL_LIST
                    if (field.type == 15) {
                        ListDescriptor list = iprot.readListBegin();
                        cellList = new ArrayList<>();
                        for (int i = 0; i < list.size; ++i) {
                            CellInfo _elem2 = new CellInfo();
                            _elem2.read(iprot);
                            cellList.add(_elem2);
                        }
                        iprot.readListEnd();
                    }
                    else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 3: // GPS
                    if (field.type == 12) {
                        gps = new GpsInfo();
                        gps.read(iprot);
                    }
                    else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                // Unknown ids are skipped whole, so data carrying extra fields still reads.
                default:
                    ProtocolUtil.skip(iprot, field.type);
                    break;
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // Runs only after the whole struct is read, so any check here sees every field.
        validate();
    }

    @Override
    public void write(ThriftProtocol oprot) throws ThriftException {
        // Checked before any bytes go out, so a failing check would leave the stream untouched.
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.wifiList != null && hasWifiList()) {
            oprot.writeFieldBegin(WIFI_LIST_FIELD_DESC);
            {
                // Element type 12 marks each entry as a struct, matching how read decodes them one
                // by one with WifiInfo.read.
                oprot.writeListBegin(new ListDescriptor((byte) 12, this.wifiList.size()));
                for (WifiInfo _iter3 : this.wifiList) {
                    _iter3.write(oprot);
                }
                oprot.writeListEnd();
            }
            oprot.writeFieldEnd();
        }
        if (this.cellList != null && hasCellList()) {
            oprot.writeFieldBegin(CELL_LIST_FIELD_DESC);
            {
                oprot.writeListBegin(new ListDescriptor((byte) 12, this.cellList.size()));
                for (CellInfo _iter4 : this.cellList) {
                    _iter4.write(oprot);
                }
                oprot.writeListEnd();
            }
            oprot.writeFieldEnd();
        }
        if (this.gps != null && hasGps()) {
            oprot.writeFieldBegin(GPS_FIELD_DESC);
            gps.write(oprot);
            oprot.writeFieldEnd();
        }
        // The stop field is what the type-0 check in read ends on.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public void validate() {
        // nothing to do
    }


    @Override
    public int compareTo(Object other) {
        // The cast throws ClassCastException for objects that are not LocationInfo.
        return compareFields((LocationInfo) other);
    }

    public int compareFields(LocationInfo other) {
        int result;

        // For a subclass instance, ordering falls back to comparing class names; a null other
        // throws NullPointerException here.
        if (!LocationInfo.class.equals(other.getClass())) {
            return LocationInfo.class.getName().compareTo(other.getClass().getName());
        }

        // Presence is compared first. Boolean false sorts before true, so an object without
        // wifiList comes before one that has it (result -1), whatever the other fields hold.
        result = Boolean.valueOf(hasWifiList()).compareTo(other.hasWifiList());
        if (result != 0) {
            return result;
        }
        if (hasWifiList()) {
            // Reached only when both have the list, since a presence mismatch has already
            // returned.
            result = CompareUtil.compareLists(wifiList, other.wifiList);
            if (result != 0) {
                return result;
            }
        }

        result = Boolean.valueOf(hasCellList()).compareTo(other.hasCellList());
        if (result != 0) {
            return result;
        }
        if (hasCellList()) {
            result = CompareUtil.compareLists(cellList, other.cellList);
            if (result != 0) {
                return result;
            }
        }

        result = Boolean.valueOf(hasGps()).compareTo(other.hasGps());
        if (result != 0) {
            return result;
        }
        if (hasGps()) {
            result = CompareUtil.compareObjects(gps, other.gps);
            if (result != 0) {
                return result;
            }
        }

        return 0;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof LocationInfo) {
            return equalsFields((LocationInfo) that);
        }
        return false;
    }

    public boolean equalsFields(LocationInfo that) {
        if (that == null) {
            return false;
        }

        boolean hasThisWifiList = hasWifiList();
        boolean hasThatWifiList = that.hasWifiList();
        // Both absent counts as equal, while exactly one present makes the objects unequal.
        if (hasThisWifiList || hasThatWifiList) {
            if (!(hasThisWifiList && hasThatWifiList))
                return false;
            // List.equals compares elements pairwise in order, using each WifiInfo's equals.
            if (!this.wifiList.equals(that.wifiList))
                return false;
        }

        boolean hasThisCellList = hasCellList();
        boolean hasThatCellList = that.hasCellList();
        if (hasThisCellList || hasThatCellList) {
            if (!(hasThisCellList && hasThatCellList))
                return false;
            if (!this.cellList.equals(that.cellList))
                return false;
        }

        boolean hasThisGps = hasGps();
        boolean hasThatGps = that.hasGps();
        if (hasThisGps || hasThatGps) {
            if (!(hasThisGps && hasThatGps))
                return false;
            // GPS is compared with equalsFields directly rather than equals.
            if (!this.gps.equalsFields(that.gps))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to the same value, which keeps hashCode consistent with equals
        // whatever the fields hold.
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder ret = new StringBuilder("LocationInfo(");

        // first decides whether a ", " separator is needed, so absent fields leave no stray
        // commas; with only gps set the output is LocationInfo(gps:...).
        boolean first = true;

        if (hasWifiList()) {
            ret.append("wifiList:");
            if (this.wifiList == null) {
                ret.append("null");
            }
            else {
                ret.append(this.wifiList);
            }
            first = false;
        }
        if (hasCellList()) {
            if (!first) ret.append(", ");
            ret.append("cellList:");
            if (this.cellList == null) {
                ret.append("null");
            }
            else {
                ret.append(this.cellList);
            }
            first = false;
        }
        if (hasGps()) {
            if (!first) ret.append(", ");
            ret.append("gps:");
            if (this.gps == null) {
                ret.append("null");
            }
            else {
                ret.append(this.gps);
            }
        }
        ret.append(")");
        return ret.toString();
    }
}
