package kotlin.jvm

/**
 * Thrown where Kotlin reflection would be needed and is not available.
 */
public class b_2 : Error("Kotlin reflection implementation is not found at runtime.")
