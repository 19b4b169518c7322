/*
 * Reports a parameter count; TypeIntrinsics prefers it over marker interfaces.
 */
package reflect;

public interface FunctionArity {
    int getArity();
}
