/*
 * Before imported bill-config bills are saved, converts default-value codes to ids in two entries:
 * mainfentry first, then trackentry. Each code is looked up on the upm_masterfile entity with the
 * field key that its row gives. A blank code clears the row's default value and id; a converted
 * code is stored in the id column. The first failed conversion in either entry logs a failure,
 * stops further conversion for that bill and marks it for removal, so it is not saved. Bills with
 * empty data are dropped without a log entry, and the caches are shared by all bills in the call.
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
 * 单件更新对象导入插件
 * 
 *
 */
public class UpmBillConfBatchImportOp extends BatchImportPlugin {
	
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
			// 若数据为空，代表数据不合法，直接删除该bill数据包
			if (ObjectUtils.isEmpty(data)) {
				it.remove();
				continue;
			}

			// Set by the first failed conversion. It skips the trackentry loop and triggers
			// removal of the bill after both loops.
			boolean delRow = false;
			
			final JSONArray masterfileRows = data.getJSONArray("mainfentry");
			Iterator<Object> masterfileIt = masterfileRows.iterator();
			
			int i = 0;
			while (masterfileIt.hasNext()) {
				final JSONObject row = (JSONObject) masterfileIt.next();
				// 字段标识
				final String fieldKey = row.getString("mainfcol");
				// Used only to name the field in the failure message.
				final String fieldName = row.getString("mainfcolno");
				// 默认值编码
				final String defaultValNumber = row.getString("mainfdefvalnumber");
				
				if (StringUtils.isBlank(defaultValNumber)) {
					row.put("mainfdefval", null);
					row.put("mainfdefvalid", null);
				} else {
					// 根据默认值编码，获取默认值id
					final String defaultValId = UpmImportIdAndNumberConvertHelper.convertNumber2Id(entityTypeCache, keyCache, "upm_masterfile", fieldKey, defaultValNumber);
					
					if (StringUtils.isBlank(defaultValId)) {
						// The log row is the start row plus the offset in mainfentry. For example,
						// start 10 with the second row failing logs row 11.
						logger.log(index + i, 
								ResManager.loadKDString("单件更新配置的“{0}”字段，编码转换成id失败。", "UpmBillConfBatchImportOp_1", "scmc-upm-form"
								, fieldName)).fail();
						delRow = true;
						break;
					} else {
						row.put("mainfdefvalid", defaultValId);
					}
				}
				
				i++;
			}
			
			final JSONArray trackRows = data.getJSONArray("trackentry");
			Iterator<Object> trackRowIt = trackRows.iterator();
			
			int trackIndex = 0;
			// Checked on each pass, so a mainfentry failure skips the track rows entirely, and a
			// track failure also ends this loop.
			while (!delRow && trackRowIt.hasNext()) {
				final JSONObject row = (JSONObject) trackRowIt.next();
				final String fieldKey = row.getString("trackcol");
				final String fieldName = row.getString("trackcolno");
				// 默认值编码
				final String defaultValNumber = row.getString("trackdefvalnumber");
				
				if (StringUtils.isBlank(defaultValNumber)) {
					row.put("trackdefval", null);
					row.put("trackdefvalid", null);
				} else {
					// 根据默认值编码，获取默认值id
					final String defaultValId = UpmImportIdAndNumberConvertHelper.convertNumber2Id(entityTypeCache, keyCache, "upm_masterfile", fieldKey, defaultValNumber);
					
					if (StringUtils.isBlank(defaultValId)) {
						// The offset counts track rows from zero on top of the bill's start row.
						// For example, start 10 with the first track row failing logs row 10.
						logger.log(index + trackIndex, 
								ResManager.loadKDString("单件更新配置轨迹映射的“{0}”字段，编码转换成id失败。", "UpmBillConfBatchImportOp_2", "scmc-upm-form"
								, fieldName)).fail();
						delRow = true;
						break;
					} else {
						row.put("trackdefvalid", defaultValId);
					}
				}
				
				trackIndex++;
			}

			// Removal waits until both entries are done and goes through the outer iterator, which
			// keeps the iteration valid.
			if (delRow) {
				it.remove();
			}
		}
	}
}
