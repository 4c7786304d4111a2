/*
 * Drives UpmMServiceBasePlugin through an in-memory view. open() puts the params in place and runs
 * setView, registerListener and afterBindData in that order. The tests then check the listed rows,
 * the hidden column, the tips and what clicking OK returns.
 */
package kd.scmc.upm.formplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;

import java.util.Arrays;
import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.entity.datamodel.AbstractFormDataModel;
import kd.bos.form.FormView;
import kd.bos.form.control.Control;
import kd.bos.form.control.EntryGrid;

/**
 * 微服务工厂方法选择插件测试
 *
 */
public class UpmMServiceBasePluginTest {

	/**
	 * These are instance fields, so JUnit's new instance per test method gives every test a fresh
	 * model, grid and view.
	 */
	final AbstractFormDataModel model = new AbstractFormDataModel() {
	};

	final EntryGrid grid = new EntryGrid("entryentity");

	final FormView view = new FormView(model, grid, new Control("btnok"));

	void open(final String params) {
		final UpmMServiceBasePlugin plugin = new UpmMServiceBasePlugin();
		// The params are relaxed JSON with single quotes, which fastjson accepts.
		view.getFormShowParameter().getCustomParams().put("params", JSON.parseObject(params));
		plugin.setView(view);
		plugin.registerListener(new EventObject(plugin));
		plugin.afterBindData(new EventObject(plugin));
	}

	static Map<String, Object> row(final String key, final String value) {
		final Map<String, Object> row = new HashMap<>();
		row.put(key, value);
		return row;
	}

	@Test
	void listsServicesAndReturnsTheSelectedOne() {
		open("{bizCloud:'SCMC',bizApp:'IM'}");
		// Without serviceName, the services are listed (two for this app) and the method column is
		// hidden. Upper-case codes resolve like the lower-case ones used in the other tests.
		assertEquals(2, model.getRows().size());
		assertEquals(Collections.singleton("servicemethod"), view.getHidden());

		// Row 1 is given first and row 1's name comes back, so the first selected index wins over
		// the lower one.
		grid.setSelectRows(1, 0);
		view.getControl("btnok").click();
		assertEquals("{\"serviceName\":\"" + model.getValue("servicename", 1) + "\"}", view.getReturnedData());
		assertTrue(view.isClosed());
	}

	@Test
	void listsEachMethodNameOnceAndClosesEmptyOnNoSelection() {
		open("{bizCloud:'scmc',bizApp:'im',serviceName:'AppendService'}");
		// With serviceName, the methods are listed with each name once, and the service column is
		// hidden.
		assertEquals(Arrays.asList(row("servicemethod", "append")), model.getRows());
		assertEquals(Collections.singleton("servicename"), view.getHidden());

		view.getControl("btnok").click();
		assertNull(view.getReturnedData());
		assertTrue(view.isClosed());
	}

	@Test
	void tipsOnUnknownAppOrService() {
		open("{bizCloud:'scmc',bizApp:'xx'}");
		assertEquals(Arrays.asList("未找到应用编码为“xx”的服务工厂类。"), view.getTips());

		// Both opens share this view, so the tips are cleared to leave only the second open's
		// message.
		view.getTips().clear();
		open("{bizCloud:'scmc',bizApp:'im',serviceName:'NoService'}");
		assertEquals(Arrays.asList("获取服务方法失败。"), view.getTips());
		assertEquals(0, model.getRows().size());
	}
}
