// Stand-in for the platform's TypesContainer: the class of that name.
package kd.bos.dataentity;

public class TypesContainer {

	public static Class<?> getOrRegister(final String className) throws ClassNotFoundException {
		return Class.forName(className);
	}
}
