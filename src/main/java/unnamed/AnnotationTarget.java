package unnamed;

public enum AnnotationTarget {
    /** A function or method.*/
    FUNCTION,
    /**
     * Property targets, including getter and setter.
     */
    PROPERTY, PROPERTY_GETTER, PROPERTY_SETTER
}
