/*
 * Checks at run time whether an object is a function of a given parameter count, either as a
 * yes/no test or as a cast check that throws.
 */
package reflect;

import functions.Function0;
import functions.Function1;
import functions.Function2;
import functions.Function3;
import functions.Function4;
import functions.Function6;
import lang.Function;
import util.Geometry;

public abstract class TypeIntrinsics {
    public static void a(int arity, Object obj) {
        // Null passes, as a cast of null would. Any object that does not match throws a
        // ClassCastException naming its class and the expected function type.
        if (obj == null || isFunctionOfArity(arity, obj)) {
            return;
        }
        String functionTypeName = Geometry.functionTypeName(arity, "kotlin.jvm.functions.Function");
        String concat = obj.getClass().getName() + " cannot be cast to " + functionTypeName;
        ClassCastException classCastException = new ClassCastException(concat);
        Intrinsics.sanitizeStackTrace(classCastException, TypeIntrinsics.class.getName());
        throw classCastException;
    }

    public static boolean isFunctionOfArity(int arity, Object obj) {
        // FunctionArity wins over the marker interfaces, and with neither the count is -1.
        // Example: a Function2 without FunctionArity matches arity 2 only.
        return (obj instanceof Function) && (obj instanceof FunctionArity ? ((FunctionArity) obj).getArity()
                : obj instanceof Function0 ? 0
                : obj instanceof Function1 ? 1
                : obj instanceof Function2 ? 2
                : obj instanceof Function3 ? 3
                : obj instanceof Function4 ? 4
                : obj instanceof Function6 ? 6 : -1) == arity;
    }
}
