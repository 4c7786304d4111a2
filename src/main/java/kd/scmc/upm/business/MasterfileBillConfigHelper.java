/*
 * Finds the source bill field mapped to a masterfile field such as "material" or "org" among a
 * config's "mainfentry" rows. The first row whose "mainfcol" matches gives its "mainfsrcbillcol",
 * and null means no row maps that field.
 */
package kd.scmc.upm.business;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 主档单据配置工具类
 *
 */
public class MasterfileBillConfigHelper {

	/**
	 * 获取物料字段映射的来源单据字段
	 *
	 * @param cfg 单据配置
	 * @return 来源单据字段，未映射时为null
	 */
	public static String getMaterialCol(final DynamicObject cfg) {
		return getSrcBillCol(cfg, "material");
	}

	/**
	 * 获取组织字段映射的来源单据字段
	 *
	 * @param cfg 单据配置
	 * @return 来源单据字段，未映射时为null
	 */
	public static String getOrgCol(final DynamicObject cfg) {
		return getSrcBillCol(cfg, "org");
	}

	private static String getSrcBillCol(final DynamicObject cfg, final String masterfileCol) {
		for (final DynamicObject row : cfg.getDynamicObjectCollection("mainfentry")) {
			// The constant is on the left of equals, so a row without "mainfcol" simply does not
			// match.
			if (masterfileCol.equals(row.getString("mainfcol"))) {
				return row.getString("mainfsrcbillcol");
			}
		}
		return null;
	}
}
