// Stand-in for the platform's AbstractFormDataModel: the rows of the form's one entry.
package kd.bos.entity.datamodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractFormDataModel implements IDataModel {

	private final List<Map<String, Object>> rows = new ArrayList<>();

	@Override
	public Object getValue(final String key, final int row) {
		return rows.get(row).get(key);
	}

	/**
	 * entryKey is ignored here, unlike the platform, which fills the named entry.
	 */
	public void batchCreateNewEntryRow(final String entryKey, final TableValueSetter setter) {
		setter.getColumns().forEach((key, values) -> {
			for (int i = 0; i < values.size(); i++) {
				if (rows.size() == i) {
					rows.add(new HashMap<>());
				}
				rows.get(i).put(key, values.get(i));
			}
		});
	}

	public List<Map<String, Object>> getRows() {
		return rows;
	}
}
