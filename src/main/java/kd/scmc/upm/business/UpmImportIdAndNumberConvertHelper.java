/*
 * Turns a base-data number from an import row into that record's id. The base-data entity a field
 * refers to is cached per entity type and field in keyCache, and entity types are cached in
 * entityTypeCache. A batch sharing both maps therefore reads metadata once per field, but every
 * call still runs one query by number.
 */
package kd.scmc.upm.business;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.BillEntityType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;

import org.apache.commons.collections4.map.MultiKeyMap;

/**
 * 导入时基础资料编码转换id工具类
 *
 */
public class UpmImportIdAndNumberConvertHelper {

	/**
	 * 根据基础资料编码获取id
	 *
	 * @param entityTypeCache 实体类型缓存
	 * @param keyCache 字段引用的基础资料实体缓存
	 * @param entityType 实体标识
	 * @param fieldKey 字段标识
	 * @param number 基础资料编码
	 * @return 基础资料id，字段不是基础资料或编码不存在时为null
	 */
	public static String convertNumber2Id(final Map<String, BillEntityType> entityTypeCache,
			final MultiKeyMap<String, String> keyCache, final String entityType, final String fieldKey, final String number) {
		String baseEntityId = keyCache.get(entityType, fieldKey);
		if (baseEntityId == null) {
			final BillEntityType type = entityTypeCache.computeIfAbsent(entityType, MetadataServiceHelper::getDataEntityType);
			final IDataEntityProperty property = type.findProperty(fieldKey);
			// This also covers a field the type lacks, because findProperty gives null there.
			// Nothing is cached in that case, so each such call repeats the lookup. The import
			// tests show field "lot" failing this way.
			if (!(property instanceof BasedataProp)) {
				return null;
			}
			baseEntityId = ((BasedataProp) property).getBaseEntityId();
			keyCache.put(entityType, fieldKey, baseEntityId);
		}

		// The number must match exactly with "=". When no record matches, as with "M404" in the
		// tests, the result is null.
		final DynamicObject record = QueryServiceHelper.queryOne(baseEntityId, "id",
				new QFilter[] {new QFilter("number", "=", number)});
		return record == null ? null : record.getString("id");
	}
}
