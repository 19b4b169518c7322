package reflect;

import lang.Function;

/**
 * Lets a function object report its parameter count, which TypeIntrinsics checks before a cast.
 */
public interface FunctionArity extends Function {
    int getArity();
}
