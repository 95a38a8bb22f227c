package com.brirotro.sdk.vital.ete;

/**
 * Result of the patch's exercise-tolerance evaluation, registered as the type of the "eteResult"
 * data key.
 */
public class ETEResult {
}
