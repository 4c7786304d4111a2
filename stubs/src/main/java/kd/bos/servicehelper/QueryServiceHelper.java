// Stand-in for the platform's QueryServiceHelper: a small in-memory table of records per entity.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

	private static final Map<String, List<DynamicObject>> TABLES = new HashMap<>();

	public static void addRecord(final String entityName, final DynamicObject record) {
		TABLES.computeIfAbsent(entityName, k -> new ArrayList<>()).add(record);
	}

	/**
	 * Ignores selectFields and returns the whole stored record, whereas the platform returns only
	 * the selected fields.
	 */
	public static DynamicObject queryOne(final String entityName, final String selectFields, final QFilter[] filters) {
		for (final DynamicObject record : TABLES.getOrDefault(entityName, new ArrayList<>())) {
			boolean matched = true;
			for (final QFilter filter : filters) {
				matched &= filter.test(record);
			}
			if (matched) {
				return record;
			}
		}
		return null;
	}
}
