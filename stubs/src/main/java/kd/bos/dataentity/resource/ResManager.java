// Stand-in for the platform's ResManager: returns the text itself, with {0}… filled in where args are given.
package kd.bos.dataentity.resource;

import java.text.MessageFormat;

public class ResManager {

	public static String loadKDString(final String text, final String id, final String app, final Object... args) {
		return args.length == 0 ? text : MessageFormat.format(text, args);
	}
}
