/*
 * Checks UpmActionFormCfgBatchImportOp.beforeSave on "showentry" rows. Each "defaultvalnumber"
 * becomes a base-data id in "defaultval", and a blank number clears the default. A bill with any
 * failing row is removed, with one log line per bill.
 */
package kd.scmc.upm.opplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.ImportLogger;
import kd.bos.form.plugin.impt.ImportBillData;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * 动作界面配置导入插件测试
 *
 */
public class UpmActionFormCfgBatchImportOpTest {

	@BeforeAll
	static void addRecords() {
		// Only material M002 (id 1002) exists. So M404 fails, and so does a field without a
		// base-data entity such as "lot".
		QueryServiceHelper.addRecord("bd_material", new DynamicObject(JSON.parseObject("{id:'1002',number:'M002'}")));
	}

	static JSONObject row(final String fieldKey, final String number) {
		// Each row starts with a stale defaultval '9' and name '旧', so the tests can see them
		// replaced or cleared.
		return JSON.parseObject("{entitytype:{number:'upm_masterfile'},fieldname:'" + fieldKey + "名',defaultvalname:'旧',defaultval:'9'}")
				.fluentPut("fieldkey", fieldKey).fluentPut("defaultvalnumber", number);
	}

	static ImportBillData bill(final int startIndex, final JSONObject... rows) {
		return new ImportBillData(startIndex, new JSONObject().fluentPut("showentry", Arrays.asList(rows)));
	}

	@Test
	void convertsNumbersAndClearsBlankOnes() {
		final JSONObject material = row("material", "M002");
		final JSONObject org = row("org", " ");
		// The second bill has no "showentry". It is removed too, yet no line is logged for it.
		final List<ImportBillData> bills = new ArrayList<>(Arrays.asList(bill(2, material, org), new ImportBillData(5, new JSONObject())));
		final ImportLogger logger = new ImportLogger();
		new UpmActionFormCfgBatchImportOp().beforeSave(bills, logger);

		assertEquals(1, bills.size());
		assertEquals("1002", material.getString("defaultval"));
		assertNull(org.get("defaultval"));
		assertNull(org.get("defaultvalname"));
		assertEquals(0, logger.getLines().size());
	}

	@Test
	void dropsBillWhoseNumberOrFieldCannotBeConverted() {
		final List<ImportBillData> bills = new ArrayList<>(Arrays.asList(
				bill(2, row("material", "M002"), row("material", "M404")), bill(7, row("lot", "M002"))));
		final ImportLogger logger = new ImportLogger();
		new UpmActionFormCfgBatchImportOp().beforeSave(bills, logger);

		assertEquals(0, bills.size());
		// The logged row is startIndex plus the position of the failing row. Bill 2 fails at its
		// second row, giving 3; bill 7 fails at its first, giving 7.
		assertEquals(Arrays.asList("3: 动作界面配置的“material名”字段，编码转换成id失败。", "7: 动作界面配置的“lot名”字段，编码转换成id失败。"),
				logger.getLines());
		// The count is one per dropped bill, not one per bad row.
		assertEquals(2, logger.getFailed());
	}
}
