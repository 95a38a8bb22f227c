/*
 * Represents a class-file constant-pool NameAndType entry (tag 12), which holds two pool indices
 * for a name and a type descriptor, both stored as unsigned 16-bit values. copyTo carries the
 * entry into another pool with its descriptor remapped, while renameMember and remapTypes rewrite
 * the type index in place. Equality and hashing use only the two indices, so instances can key
 * maps, which is why in-place rewrites take the entry out of the map and put it back.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

public class NameAndTypeConstant extends Constant {
    public static final int NAME_AND_TYPE_TAG = 12;
	public int nameIndex;
	public int typeIndex;

    public NameAndTypeConstant(int nameIndex, int typeIndex, int tag) {
        super(tag);
        this.nameIndex = nameIndex;
        this.typeIndex = typeIndex;
    }

    /**
     * Reads name then type index as two unsigned shorts; the tag byte is not read here but passed
     * in.
     */
    public NameAndTypeConstant(DataInputStream in, int tag) throws IOException {
        super(tag);
        nameIndex = in.readUnsignedShort();
        typeIndex = in.readUnsignedShort();
    }

    @Override
	public boolean equals(Object other) {
		if (!(other instanceof NameAndTypeConstant))
			return false;
		NameAndTypeConstant cInfo = (NameAndTypeConstant) other;
		return cInfo.nameIndex == nameIndex && cInfo.typeIndex == typeIndex;
	}
	
	@Override
	public int hashCode() {
		// The name index fills the upper 16 bits and the type index the lower, so pairs read as
		// unsigned shorts never collide: name 3 and type 7 give 0x30007.
		return (nameIndex << 16) ^ (typeIndex); 
	}

    @Override
    public int copyTo(ConstantPool src, ConstantPool dest, Map map) {
        // Resolves both indices to strings in the source pool, remaps only the descriptor through
        // map, adds both strings to dest and returns the dest index of the new NameAndType entry.
        String name = src.getUtf8(nameIndex);
        String desc = src.getUtf8(typeIndex);
        desc = DescriptorUtil.remapDescriptor(desc, map);
        int newnameidx = dest.addUtf8(name);
        int newtypeidx = dest.addUtf8(desc);
        return dest.addNameAndType(newnameidx, newtypeidx);
    }

	@Override
	public void print(PrintWriter out) {
		out.println("NameAndType #"+nameIndex+", type #"+typeIndex);
	}
	
    @Override
    public void write(DataOutputStream out) throws IOException {
	// Five bytes in class-file order: the tag, then the two indices.
	out.writeByte(NAME_AND_TYPE_TAG);
        out.writeShort(nameIndex);
        out.writeShort(typeIndex);
    }
    
    @Override
    public void renameMember(ConstantPool cp, String oldDesc, String newDesc,
                             HashMap newMem) {
        String desc = cp.getUtf8(typeIndex);
        String newD = DescriptorUtil.renameDescriptor(desc, oldDesc, newDesc);
        // Compares references, so the index is rewritten whenever renameDescriptor returns a
        // different String object.
        if (desc != newD) {
            if (newMem == null) {
		typeIndex = cp.addUtf8(newD);
            } else {
              // The entry is removed before typeIndex changes and reinserted after, because its
              // hash depends on typeIndex and it could not be found in the map under the old hash.
              newMem.remove(this);
              typeIndex = cp.addUtf8(newD);
              newMem.put(this, this);
            }
        }
    }

    @Override
    public void remapTypes(ConstantPool cp, Map types, HashMap fixup) {
        String desc = cp.getUtf8(typeIndex);
        String newD = DescriptorUtil.remapDescriptor(desc, types);
        if (desc != newD) {
            if (fixup == null) {
		typeIndex = cp.addUtf8(newD);
            } else {
              // Same remove-change-reinsert order as in renameMember, for the same hashing reason.
              fixup.remove(this);
              typeIndex = cp.addUtf8(newD);
              fixup.put(this, this);
            }
        }
    }

    @Override
    public int getTag() {
        return NAME_AND_TYPE_TAG;
    }
}
