/*
 * Chooses one reflection factory when the class loads: the full implementation if it can be loaded
 * by name and instantiated, otherwise a plain ReflectionFactory, so factory is never null.
 */
package reflect;

import reflect.e_2;

public abstract class Reflection {

    public static final ReflectionFactory factory;

    static {
        ReflectionFactory reflectionFactory = null;
        try {
            reflectionFactory = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
        }
        factory = reflectionFactory == null ? new ReflectionFactory() : reflectionFactory;
    }

    public static e_2 a(Class javaClass) {
        ReflectionFactory reflectionFactory = factory;
        reflectionFactory.getClass();
        // The wrapper is built directly from the class, whichever factory was chosen.
        return new e_2(javaClass);
    }

}
