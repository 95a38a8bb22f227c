/*
 * Holds three int resume-state constants, 0 to 2, a shared ResumeToken exposed as a plain static
 * field, and an empty noOp method.
 */
package unnamed;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class ResumeConstants {
    public final static int RESUME_STATE_0 = 0;
    public final static int RESUME_STATE_1 = 1;
    public final static int RESUME_STATE_2 = 2;
    @JvmField
    @NotNull
    public final static ResumeToken RESUME_TOKEN = new ResumeToken("RESUME_TOKEN");

    public static void noOp() {
    }
}
