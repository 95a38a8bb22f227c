/*
 * Searches the annotation list of an AnnotatedTarget with one shared loop. findAnnotation returns
 * the element the loop stops on, cast to T, or null when the list runs out. hasAnnotation runs the
 * same loop and only reports whether it stopped on an element.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.Iterator;

import kotlin.ExperimentalStdlibApi;
import kotlin.SinceKotlin;
import kotlin.WasExperimental;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 查找目标上指定类型注解的工具方法。
 */
public final class AnnotationUtilsKt {
    /**
     * Returns the annotation of a specific type on the target if it's present, or null otherwise.
     */
    @SinceKotlin(version = "1.1")
    @Nullable
    public static final <T extends Annotation> T findAnnotation(@NotNull AnnotatedTarget $this$findAnnotation) {
        Object it;
        KotlinIntrinsics.checkParameterNotNull($this$findAnnotation, "$this$findAnnotation");
        Iterator<Annotation> iterator = $this$findAnnotation.getAnnotations().iterator();

        // The loop ends at the first element that passes the instanceof Annotation test; every
        // non-null entry of this list passes, so the first non-null annotation ends the search.
        do {
            if (!iterator.hasNext()) {
                // An empty or all-null list ends here with null, which becomes the result.
                it = null;
                break;
            }

            it = iterator.next();
            KotlinIntrinsics.markReifiedOperation(3, "T");
        } while (!(it instanceof Annotation));

        KotlinIntrinsics.markReifiedOperation(1, "T?");
        return (T) it;
    }


    /**
     * 是否使用某种特定类型注解来注解目标。
     */
    @SinceKotlin(version = "1.4")
    @WasExperimental(markerClass = ExperimentalStdlibApi.class)
    public static final <T extends Annotation> boolean hasAnnotation(@NotNull AnnotatedTarget $this$hasAnnotation) {
        Object it;
        KotlinIntrinsics.checkParameterNotNull($this$hasAnnotation, "$this$hasAnnotation");
        Iterator<Annotation> iterator = $this$hasAnnotation.getAnnotations().iterator();

        do {
            if (!iterator.hasNext()) {
                it = null;
                break;
            }

            it = iterator.next();
            KotlinIntrinsics.markReifiedOperation(3, "T");
        } while (!(it instanceof Annotation));

        KotlinIntrinsics.markReifiedOperation(1, "T?");
        // True exactly when the loop stopped on an element; an empty list gives false.
        return (T) it != null;
    }


}
