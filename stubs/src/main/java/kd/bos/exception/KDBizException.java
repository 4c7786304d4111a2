// Stand-in for the platform's KDBizException.
package kd.bos.exception;

public class KDBizException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public KDBizException(final String message) {
		super(message);
	}
}
