package reflect;

import java.io.Serializable;

/**
 * Mutable holder for one reference. toString prints null while it is empty.
 */
public final class ObjectBox implements Serializable {

    public Object value;

    @Override
    public final String toString() {
        return String.valueOf(value);
    }

}
