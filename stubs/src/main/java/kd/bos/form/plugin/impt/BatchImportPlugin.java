// Stand-in for the platform's BatchImportPlugin.
package kd.bos.form.plugin.impt;

import java.util.List;

import kd.bos.entity.plugin.ImportLogger;

public class BatchImportPlugin {

	protected void beforeSave(final List<ImportBillData> billdatas, final ImportLogger logger) {
	}
}
