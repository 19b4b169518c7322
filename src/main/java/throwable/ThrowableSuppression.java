/*
 * Looks up Throwable's public addSuppressed(Throwable) method by reflection once, during class
 * initialization, and exposes it as addSuppressedMethod, which stays null when no such method is
 * found.
 */
package throwable;

import java.util.Objects;

public abstract class ThrowableSuppression {

	public static final java.lang.reflect.Method addSuppressedMethod;

	static {
		java.lang.reflect.Method addSuppressed = null;
		java.lang.reflect.Method[] throwableMethods = Throwable.class.getMethods();
		for (final java.lang.reflect.Method method : throwableMethods) {
			if (Objects.equals(method.getName(), "addSuppressed")) {
				final Class<?>[] parameterTypes = method.getParameterTypes();
				// Only a one-parameter Throwable signature matches, and the first match ends the
				// search.
				if (parameterTypes.length == 1 && Objects.equals(parameterTypes[0], Throwable.class)) {
					addSuppressed = method;
					break;
				}
			}
		}
		addSuppressedMethod = addSuppressed;
		// getSuppressed is searched for but its result is not kept
		for (final java.lang.reflect.Method method : throwableMethods) {
			if (Objects.equals(method.getName(), "getSuppressed")) {
				break;
			}
		}
	}
}
