/*
 * Base for references to callables: holds the bound receiver, owning class, name and signature,
 * leaves computeReflected to subclasses, and uses d() to pick the container that stands for the
 * owner when references are compared.
 */
package reflect;

import java.io.Serializable;

import reflect.d_2;
import reflect.j;
import reflection.Callable;

public abstract class CallableReference implements Callable, Serializable {

    /**
     * Cache for the result of computeReflected; it is transient, so it is null after
     * deserialization and callers fill it lazily.
     */
    public transient Callable reflected;
    public final Object receiver;
    public final Class owner;
    public final  String name;
    public final String signature;
    // true when d() should wrap the owner as a package-level container
    public final boolean j;


    public CallableReference(Object receiver, Class owner, String name, String signature, boolean topLevel) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.j = topLevel;
    }

    public abstract Callable computeReflected();

    public final d_2 d() {
        Class cls = this.owner;
        if (this.j) {
            Reflection.factory.getClass();
            return new j(cls);
        }
        return Reflection.a(cls);
    }
}
