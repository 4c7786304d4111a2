// Stand-in for the platform's ReflectionUtils.
package kd.bos.orm.util;

import java.lang.reflect.Field;

public class ReflectionUtils {

	public static void makeAccessible(final Field field) {
		field.setAccessible(true);
	}
}
