/*
 * Mutable serializable holder for one boolean, printed as "true" or "false".
 */
package reflect;

import java.io.Serializable;

public final class BooleanBox implements Serializable {

    public boolean value;

    @Override
    public final String toString() {
        return String.valueOf(value);
    }

}
