/*
 * Before imported action-form configuration bills are saved, rewrites each row of their showentry
 * entry. A default-value code is turned into its id by UpmImportIdAndNumberConvertHelper, using
 * the entity type number and field key that the row names. A blank code clears both the default
 * value and its name. Bills with empty data, or with any row whose code cannot be converted, are
 * removed from the list so they are not saved; conversion failures are logged.
 */
package kd.scmc.upm.opplugin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.entity.BillEntityType;
import kd.bos.entity.plugin.ImportLogger;
import kd.bos.form.plugin.impt.BatchImportPlugin;
import kd.bos.form.plugin.impt.ImportBillData;
import kd.scmc.upm.business.UpmImportIdAndNumberConvertHelper;

import org.apache.commons.collections4.map.MultiKeyMap;
import org.apache.commons.lang3.StringUtils;

/**
 * 动作界面配置系统对象导入插件
 * 
 *
 */
public class UpmActionFormCfgBatchImportOp extends BatchImportPlugin {
	@Override
	protected void beforeSave(List<ImportBillData> billdatas, ImportLogger logger) {
		super.beforeSave(billdatas, logger);
		
		// 实体类型缓存对象
		final Map<String, BillEntityType> entityTypeCache = new HashMap<>(4);
		// 字段主键缓存对象
		final MultiKeyMap<String, String> keyCache = new MultiKeyMap<>();
		
		Iterator<ImportBillData> it = billdatas.iterator();
		
		while (it.hasNext()) {
			final ImportBillData bill = it.next();
			// 导入起始行
			final int index = bill.getStartIndex();
			
			// 获取bill数据
			final JSONObject data = bill.getData();
			// 若数据为空，代表数据不合法，删除数据包
			if (ObjectUtils.isEmpty(data)) {
				// Removing through the iterator keeps the iteration valid. An empty bill is
				// dropped without a log entry.
				it.remove();
				continue;
			}

			final JSONArray showEntryRows = data.getJSONArray("showentry");
			Iterator<Object> rowIt = showEntryRows.iterator();
			
			int i = 0;
			while (rowIt.hasNext()) {
				final JSONObject showEntryRow = (JSONObject) rowIt.next();
				final JSONObject entityTypeJson = showEntryRow.getJSONObject("entitytype");
				// The row's entitytype number selects the entity on which fieldkey and the code
				// are resolved.
				final String entityType = entityTypeJson.getString("number");
				final String fieldKey = showEntryRow.getString("fieldkey");
				final String fieldName = showEntryRow.getString("fieldname");
				// 默认值编码
				final String defaultValNumber = showEntryRow.getString("defaultvalnumber");
				
				if (StringUtils.isBlank(defaultValNumber)) {
					showEntryRow.put("defaultvalname", null);
					showEntryRow.put("defaultval", null);
				} else {
					// 根据默认值编码，获取默认值id
					final String defaultValId = UpmImportIdAndNumberConvertHelper.convertNumber2Id(entityTypeCache, keyCache, entityType, fieldKey, defaultValNumber);
					
					if (StringUtils.isBlank(defaultValId)) {
						// The log row is the bill's start row plus the entry offset. For example,
						// start 5 with the third row failing logs row 7.
						logger.log(index + i, 
								ResManager.loadKDString("动作界面配置的“{0}”字段，编码转换成id失败。", "UpmActionFormCfgBatchImportOp_1", "scmc-upm-form"
								, fieldName)).fail();
						// One bad row drops the whole bill. Break stops at the first failure, so
						// only that row is logged, and rows already rewritten are discarded with
						// the bill.
						it.remove();
						break;
					} else {
						showEntryRow.put("defaultval", defaultValId);
					}
				}
				
				i++;
			}
		}
	}
}
