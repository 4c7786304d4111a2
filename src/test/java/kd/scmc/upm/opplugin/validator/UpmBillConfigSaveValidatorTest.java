/*
 * Checks UpmBillConfigSaveValidator on one config at a time. validate wraps the parsed JSON in a
 * single data entity and returns the messages in the order they were added.
 */
package kd.scmc.upm.opplugin.validator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;

/**
 * 单据配置保存校验器测试
 *
 */
public class UpmBillConfigSaveValidatorTest {

	static List<String> validate(final String cfg) {
		// A new validator is made on every call because its messages are never cleared.
		final UpmBillConfigSaveValidator validator = new UpmBillConfigSaveValidator();
		validator.setDataEntities(new ExtendedDataEntity(new DynamicObject(JSON.parseObject(cfg))));
		validator.validate();
		return validator.getErrorMessages();
	}

	@Test
	void createdMasterfileNeedsMaterialAndOrgMapped() {
		// With iscreate true and no mappings, both required fields are reported, material before
		// org.
		assertEquals(Arrays.asList("创建主档的单据必须配置物料字段的映射。", "创建主档的单据必须配置组织字段的映射。"),
				validate("{iscreate:true,mainfentry:[],trackentry:[]}"));
		assertEquals(Collections.emptyList(), validate("{iscreate:true,"
				+ "mainfentry:[{seq:1,mainfsrctype:'A',mainfcol:'material',mainfsrcbillcol:'m'},{seq:2,mainfsrctype:'B',mainfcol:'org',mainfsrcbillcol:'o'}],"
				+ "trackentry:[{seq:1,tracksrctype:'A',trackcol:'org',tracksrcbillcol:'o'}]}"));
	}

	@Test
	void entryRowsNeedSourceFieldAndKnownTarget() {
		// Rows are reported by their seq. Errors come from a type 'A' row with a blank or missing
		// source field, and from an unknown target field ('lot', or an empty track column). Main
		// rows come before track rows, and iscreate false skips the material and org check.
		assertEquals(Arrays.asList("主档字段映射第2 行，选择“源单字段”后，必需填写来源单据字段。", "主档字段映射的第3行记录，主档实体不存在。",
				"轨迹字段映射第4 行，选择了“源单字段”，必需填写来源单据字段。", "轨迹字段映射第5行，轨迹实体标识不存在。"),
				validate("{iscreate:false,"
						+ "mainfentry:[{seq:2,mainfsrctype:'A',mainfcol:'material',mainfsrcbillcol:' '},{seq:3,mainfsrctype:'B',mainfcol:'lot'}],"
						+ "trackentry:[{seq:4,tracksrctype:'A',trackcol:'org'},{seq:5,tracksrctype:'B',trackcol:''}]}"));
	}
}
