/*
 * Checks UpmBillConfBatchImportOp.beforeSave on both entries of a bill config. Rows in
 * "mainfentry" and "trackentry" use the prefixes "mainf" and "track" on the same column names. The
 * number in "defvalnumber" becomes an id in "defvalid". The first failing row drops the bill, with
 * one log line naming its entry.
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
 * 单件更新配置导入插件测试
 *
 */
public class UpmBillConfBatchImportOpTest {

	@BeforeAll
	static void addRecords() {
		// Material M001 has id 1001 and org O1 has id 2001. Numbers such as O9 or M404 have no
		// record.
		QueryServiceHelper.addRecord("bd_material", new DynamicObject(JSON.parseObject("{id:'1001',number:'M001'}")));
		QueryServiceHelper.addRecord("bos_org", new DynamicObject(JSON.parseObject("{id:'2001',number:'O1'}")));
	}

	static JSONObject row(final String prefix, final String fieldKey, final String number) {
		// "col" holds the field key and "colno" the name shown in log messages. "defvalid" starts
		// at '9', so a row that is never converted keeps it.
		return new JSONObject().fluentPut(prefix + "col", fieldKey).fluentPut(prefix + "colno", fieldKey + "名")
				.fluentPut(prefix + "defvalnumber", number).fluentPut(prefix + "defvalid", "9");
	}

	/**
	 * One bill at startIndex 4, where each entry starts with a row that converts. The second row
	 * is the one each test varies.
	 */
	static List<ImportBillData> bills(final JSONObject mainfRow, final JSONObject trackRow) {
		return new ArrayList<>(Arrays.asList(new ImportBillData(4, new JSONObject()
				.fluentPut("mainfentry", Arrays.asList(row("mainf", "material", "M001"), mainfRow))
				.fluentPut("trackentry", Arrays.asList(row("track", "org", "O1"), trackRow)))));
	}

	@Test
	void convertsBothEntries() {
		final JSONObject mainfRow = row("mainf", "org", "O1");
		final JSONObject trackRow = row("track", "material", "");
		final List<ImportBillData> bills = bills(mainfRow, trackRow);
		final ImportLogger logger = new ImportLogger();
		new UpmBillConfBatchImportOp().beforeSave(bills, logger);

		assertEquals(1, bills.size());
		assertEquals("2001", mainfRow.getString("mainfdefvalid"));
		assertEquals("1001", bills.get(0).getData().getJSONArray("mainfentry").getJSONObject(0).getString("mainfdefvalid"));
		// An empty number clears "trackdefvalid" rather than failing.
		assertNull(trackRow.get("trackdefvalid"));
		assertEquals(0, logger.getLines().size());
	}

	@Test
	void failureInMainEntrySkipsTrackEntry() {
		final JSONObject trackRow = row("track", "org", "O1");
		final List<ImportBillData> bills = bills(row("mainf", "org", "O9"), trackRow);
		final ImportLogger logger = new ImportLogger();
		new UpmBillConfBatchImportOp().beforeSave(bills, logger);

		assertEquals(0, bills.size());
		// The failing row is the second row of mainfentry, so the logged row is 4 + 1 = 5.
		assertEquals(Arrays.asList("5: 单件更新配置的“org名”字段，编码转换成id失败。"), logger.getLines());
		// The value is still '9', because once mainfentry fails the track rows are not converted.
		assertEquals("9", trackRow.getString("trackdefvalid"));
	}

	@Test
	void failureInTrackEntryDropsBill() {
		final List<ImportBillData> bills = bills(row("mainf", "org", "O1"), row("track", "material", "M404"));
		final ImportLogger logger = new ImportLogger();
		new UpmBillConfBatchImportOp().beforeSave(bills, logger);

		assertEquals(0, bills.size());
		// The message names the track mapping, which tells this failure apart from a mainfentry
		// one.
		assertEquals(Arrays.asList("5: 单件更新配置轨迹映射的“material名”字段，编码转换成id失败。"), logger.getLines());
		assertEquals(1, logger.getFailed());
	}
}
