// Stand-in for the platform's StringUtils: hands on to commons-lang3.
package kd.bos.dataentity.utils;

public class StringUtils {

	public static boolean isNotBlank(final CharSequence cs) {
		return org.apache.commons.lang3.StringUtils.isNotBlank(cs);
	}
}
