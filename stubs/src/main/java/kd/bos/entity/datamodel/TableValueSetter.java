// Stand-in for the platform's TableValueSetter: the values of each field's column, row by row.
package kd.bos.entity.datamodel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TableValueSetter {

	private final Map<String, List<Object>> columns = new LinkedHashMap<>();

	public void addField(final String key, final Object... values) {
		columns.computeIfAbsent(key, k -> new ArrayList<>()).addAll(Arrays.asList(values));
	}

	public Map<String, List<Object>> getColumns() {
		return columns;
	}
}
