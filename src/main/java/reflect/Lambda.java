/*
 * Base for fixed-arity lambdas; toString prints the first generic interface the runtime class
 * declares, minus the 21-character "kotlin.jvm.functions." prefix, for example "Function1<...>".
 */
package reflect;

import java.io.Serializable;
import java.util.Objects;

public abstract class Lambda implements FunctionArity, Serializable {

    public final int arity;

    public Lambda(int arity) {
        this.arity = arity;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        // Needs the runtime class to declare an interface; with an empty array, indexing element 0
        // throws.
        String obj = getClass().getGenericInterfaces()[0].toString();
        String str = obj.startsWith("kotlin.jvm.functions.") ? obj.substring(21) : obj;
        Objects.requireNonNull(str, "renderLambdaToString(...)");
        return str;
    }

}
