package kotlin.jvm.b

/**
 * Renders a lambda for its toString.
 */
public object p {
    public fun a(lambda: l): String = "lambda with arity ${lambda.arity}"
}
