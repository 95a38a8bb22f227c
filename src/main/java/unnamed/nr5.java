/*
 * Turns name indexes from a Model.StringTable and a Model.Element table of qualified names into
 * strings. resolveParts follows parent indexes from an entry until it reaches -1. Because each
 * segment is added at the front, package and class segments come out outermost first, and a flag
 * records whether any LOCAL segment was seen. getQualifiedName combines package segments with "/"
 * and class segments with ".", joined by "/". isLocal returns only the flag.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class nr5 implements lr5 {
    public final Model.StringTable strings;
    public final Model.Element qualifiedNames;

    private final qv4<List<String>, List<String>, Boolean> resolveParts(int fqNameIndex) {
        LinkedList<String> packages = new LinkedList<>();
        LinkedList<String> classes = new LinkedList<>();
        boolean local = false;

        Model.Element.Scope proto;
        // Each step moves to the entry's parent index; reaching -1 ends the walk.
        for (int index = fqNameIndex; index != -1; index = proto.getParentIndex()) {
            proto = this.qualifiedNames.get(index);
            Intrinsics.checkNotNullExpressionValue(proto, "proto");
            String className = this.strings.getString(proto.getNameIndex());
            Model.Element.Scope.ScopeKind kind = proto.getKind();
            Intrinsics.checkNotNull(kind);
            // Kinds other than PACKAGE, CLASS and LOCAL add no segment. A LOCAL entry still counts
            // as a class segment.
            switch (kind) {
                case PACKAGE:
                    packages.addFirst(className);
                    break;
                case CLASS:
                    classes.addFirst(className);
                    break;
                case LOCAL:
                    classes.addFirst(className);
                    local = true;
                    break;
                default:
                    break;
            }
        }

        return new qv4<>(packages, classes, local);
    }

    @Override
    @NotNull
    public String getString(int index) {
        String value = strings.getString(index);
        Intrinsics.checkNotNullExpressionValue(value, "strings.getString(index)");
        return value;
    }

    @Override
    public boolean isLocal(int index) {
        return (Boolean) resolveParts(index).vvh();
    }

    @Override
    @NotNull
    public String getQualifiedName(int index) {
        qv4<List<String>, List<String>, Boolean> triple = resolveParts(index);
        List<String> qualifiedName = triple.vva();
        // Class segments are combined with "." as separator. The package segments and this part
        // are joined by "/", and with no package segments only the class part is returned.
        String className = yx4.x2(triple.vvb(), ".", null, null, 0, null, null, 62, null);
        return !qualifiedName.isEmpty() ? yx4.x2(qualifiedName, "/", null, null, 0, null, null, 62, null) + "/" + className : className;
    }

    public nr5(@NotNull Model.StringTable strings, @NotNull Model.Element qualifiedNames) {
        super();
        Intrinsics.checkNotNullParameter(strings, "strings");
        Intrinsics.checkNotNullParameter(qualifiedNames, "qualifiedNames");
        this.strings = strings;
        this.qualifiedNames = qualifiedNames;
    }
}
