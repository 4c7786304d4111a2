// Stand-in for the platform's StringUtils: hands on to commons-lang3.
package kd.bos.util;

public class StringUtils {

	public static boolean isBlank(final CharSequence cs) {
		return org.apache.commons.lang3.StringUtils.isBlank(cs);
	}
}
