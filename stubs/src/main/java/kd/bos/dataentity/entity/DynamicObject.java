// Stand-in for the platform's DynamicObject: a record over a map, whose entries are lists of maps.
package kd.bos.dataentity.entity;

import java.util.List;
import java.util.Map;

public class DynamicObject {

	private final Map<String, Object> values;

	public DynamicObject(final Map<String, Object> values) {
		this.values = values;
	}

	public boolean getBoolean(final String key) {
		return Boolean.TRUE.equals(values.get(key));
	}

	public String getString(final String key) {
		final Object value = values.get(key);
		return value == null ? null : value.toString();
	}

	public int getInt(final String key) {
		return ((Number) values.get(key)).intValue();
	}

	/**
	 * Builds a new list per call, so added rows never reach the record, unlike the platform's live
	 * collection.
	 */
	@SuppressWarnings("unchecked")
	public DynamicObjectCollection getDynamicObjectCollection(final String key) {
		final DynamicObjectCollection rows = new DynamicObjectCollection();
		for (final Object row : (List<Object>) values.get(key)) {
			rows.add(new DynamicObject((Map<String, Object>) row));
		}
		return rows;
	}
}
