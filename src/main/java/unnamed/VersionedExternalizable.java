/*
 * Frames Externalizable serialization with a leading version byte: writeExternal writes the
 * version and then lets the subclass write its fields, and readExternal reads that byte back and
 * hands it to readFields so a subclass can branch on it. Subclasses must read fields in the order
 * writeFields wrote them, and the nullable-string helpers write a presence byte before the text.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public abstract class VersionedExternalizable implements Externalizable {
    public abstract void readFields(@NotNull ObjectInput objectInput, int i) throws IOException;

    public abstract void writeFields(@NotNull ObjectOutput objectOutput) throws IOException;

    public final int getVersion() {
        return 1;
    }

    @Override // java.io.Externalizable
    public void writeExternal(@NotNull ObjectOutput paramObjectOutput) throws IOException {
        Intrinsics.checkParameterIsNotNull(paramObjectOutput, "paramObjectOutput");
        paramObjectOutput.writeByte(getVersion());
        writeFields(new ObjectOutputAdapter(paramObjectOutput));
    }

    @Override // java.io.Externalizable
    public void readExternal(@NotNull ObjectInput paramObjectInput) throws IOException {
        Intrinsics.checkParameterIsNotNull(paramObjectInput, "paramObjectInput");
        // readByte is signed, so the version reaches readFields in the range -128 to 127, while
        // getVersion returns 1.
        int version = paramObjectInput.readByte();
        readFields(new ObjectInputAdapter(paramObjectInput), version);
    }

    public final void writeNullableUtf(@NotNull ObjectOutput oop, @Nullable String s) throws IOException {
        Intrinsics.checkParameterIsNotNull(oop, "oop");
        if (s == null) {
            oop.write(0);
            return;
        }
        oop.write(1);
        oop.writeUTF(s);
    }

    @Nullable
    public final String readNullableUtf(@NotNull ObjectInput oi) throws IOException {
        Intrinsics.checkParameterIsNotNull(oi, "oi");
        // Any nonzero flag, not only the 1 that writeNullableUtf emits, leads to reading a UTF
        // string.
        int flag = oi.read();
        if (flag == 0) {
            return null;
        }
        return oi.readUTF();
    }
}
