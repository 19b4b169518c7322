/*
 * Wraps a Java class so that two wrappers are equal exactly when they hold the same class, and
 * marks the wrapper in its text as lacking Kotlin reflection.
 */
package reflect;

import java.util.Objects;

public final class ClassReference {

    public final Class javaClass;

    public ClassReference(Class javaClass) {
        this.javaClass = javaClass;
    }

    public final Class getJavaClass() {
        return this.javaClass;
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof ClassReference) && Objects.equals(this.javaClass, ((ClassReference) other).javaClass);
    }

    @Override
    public final int hashCode() {
        // Unlike equals, this dereferences javaClass, so hashing needs a non-null class.
        return this.javaClass.hashCode();
    }

    @Override
    public final String toString() {
        return javaClass + " (Kotlin reflection is not available)";
    }

}
