// Stand-in for the platform's QFilter: a field equal to a value ("=" is the only compare the callers use).
package kd.bos.orm.query;

import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

	private final String property;

	private final Object value;

	/**
	 * cp is ignored here; the platform applies it.
	 */
	public QFilter(final String property, final String cp, final Object value) {
		this.property = property;
		this.value = value;
	}

	public boolean test(final DynamicObject record) {
		return Objects.equals(record.getString(property), String.valueOf(value));
	}
}
