/*
 * Describes a function by name, signature, arity, flag bits, receiver and owner container. The
 * full constructor splits the flags into a top-level bit and the remaining bits. equals and
 * hashCode build on those parts, and toString fills the reflected cache before it chooses a text.
 */
package reflect;

import lang.Function;
import reflection.Callable;
import util.Geometry;

public abstract class FunctionReference extends CallableReference implements FunctionArity, Callable, Function {

    public final int arity;
    public final int flags;

    public FunctionReference(int arity, Class owner, String name, String signature, int flags) {
        // Unbound form: the receiver is NoReceiver.INSTANCE, so references built this way also
        // match each other on receiver.
        this(arity, NoReceiver.INSTANCE, owner, name, signature, flags, 0);
    }

    @Override
    public final int getArity() {
        return arity;
    }

    @Override
    public final Callable computeReflected() {
        Reflection.factory.getClass();
        return this;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;
        if (other instanceof FunctionReference) {
            FunctionReference that = (FunctionReference) other;
            // Each side calls d() afresh, so the containers are compared with equals, not by
            // identity.
            return name.equals(that.name)
                    && signature.equals(that.signature)
                    && flags == that.flags
                    && arity == that.arity
                    && Intrinsics.areEqual(receiver, that.receiver)
                    && d().equals(that.d());
        }
        if (other instanceof FunctionReference) {
            Callable reflected = this.reflected;
            if (reflected == null) {
                computeReflected();
                this.reflected = this;
                reflected = this;
            }
            return other.equals(reflected);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hash is (name.hashCode() + 31 * d().hashCode()) * 31 + signature.hashCode(); arity,
        // flags and receiver are left out, which stays consistent with equals because equal
        // references share name, container and signature.
        return ((name.hashCode() + (d().hashCode() * 31)) * 31) + signature.hashCode();
    }

    @Override
    public final String toString() {
        Callable reflected = this.reflected;
        if (reflected == null) {
            computeReflected();
            this.reflected = this;
            reflected = this;
        }
        // A reflected object other than this reference supplies the text instead.
        if (reflected != FunctionReference.this) {
            return reflected.toString();
        }
        String str = name;
        if ("<init>".equals(str)) {
            return "constructor (Kotlin reflection is not available)";
        }
        return Geometry.concatStrings("function ", str, " (Kotlin reflection is not available)");
    }

    public FunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int i) {
        // Bit 0 of flags marks a top-level function, which makes d() wrap the owner as a package
        // container. The other bits are kept, and equals compares them.
        super(receiver, owner, name, signature, (flags & 1) == 1);
        this.arity = arity;
        // Example: flags 3 gives a top-level reference with stored flags 1, and flags 4 gives a
        // non-top-level one with stored flags 2.
        this.flags = flags >> 1;
    }

}
