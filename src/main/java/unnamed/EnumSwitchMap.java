/*
 * Maps each Container.Kind ordinal to a small case number for switching: CLASS gets 1, PACKAGE 2,
 * LOCAL 3, and any other kind keeps the array default 0, so it falls to a default branch.
 */
package unnamed;

public final class EnumSwitchMap
{
    public static final int[] $SwitchMap$unnamed$DeclarationModel$Declaration$Container$Kind = new int[DeclarationModel.Declaration.Container.Kind.values().length];

    static {
        $SwitchMap$unnamed$DeclarationModel$Declaration$Container$Kind[DeclarationModel.Declaration.Container.Kind.CLASS.ordinal()] = 1;
        $SwitchMap$unnamed$DeclarationModel$Declaration$Container$Kind[DeclarationModel.Declaration.Container.Kind.PACKAGE.ordinal()] = 2;
        $SwitchMap$unnamed$DeclarationModel$Declaration$Container$Kind[DeclarationModel.Declaration.Container.Kind.LOCAL.ordinal()] = 3;
    }
}
