// Stand-in for the platform's LogFactory: a log that writes errors to standard error.
package kd.bos.logging;

public class LogFactory {

	public static Log getLog(final Class<?> clazz) {
		return e -> System.err.println(clazz.getSimpleName() + ": " + e);
	}
}
