/*
 * Checks FormUtil against an in-memory view. readyColsTreePage must give a modal, title-less
 * parameter for the column tree form that carries the given params and callback. addF7Listener
 * must register only on fields the view has. It must also refuse a listener that is not a form
 * plugin when no plugin is passed.
 */
package kd.scmc.upm.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import kd.bos.exception.KDBizException;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;
import kd.bos.form.ShowType;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.form.plugin.AbstractFormPlugin;

/**
 * 表单工具类测试
 *
 */
public class FormUtilTest {

	/**
	 * A form plugin that is its own F7 listener, as used by the call that takes only the plugin
	 * and names.
	 */
	static class F7Plugin extends AbstractFormPlugin implements BeforeF7SelectListener {
	}

	static class F7Listener implements BeforeF7SelectListener {
	}

	@Test
	void readyColsTreePageGivesModalDialog() {
		final CloseCallBack callBack = new CloseCallBack();
		final FormShowParameter parameter = FormUtil.readyColsTreePage(Collections.singletonMap("entity", "upm_masterfile"), callBack);
		assertEquals("mscommon_colstree_select", parameter.getFormId());
		assertFalse(parameter.isShowTitle());
		assertEquals(ShowType.Modal, parameter.getOpenStyle().getShowType());
		assertEquals("upm_masterfile", parameter.getCustomParam("entity"));
		assertSame(callBack, parameter.getCloseCallBack());
	}

	@Test
	void addF7ListenerRegistersOnFieldsTheFormHas() {
		final BasedataEdit material = new BasedataEdit("material");
		final BasedataEdit org = new BasedataEdit("org");
		final F7Plugin plugin = new F7Plugin();
		// The view has only "material" and "org", so "stock" below must be skipped without an
		// error.
		plugin.setView(new FormView(null, material, org));
		final F7Listener listener = new F7Listener();

		FormUtil.addF7Listener(plugin, "material", "stock");
		FormUtil.addF7Listener(plugin, listener, "org", "stock");
		// Each field ends with exactly one listener, which shows the second call left "material"
		// alone.
		assertEquals(Arrays.asList(plugin), material.getF7Listeners());
		assertEquals(Arrays.asList(listener), org.getF7Listeners());

		final KDBizException e = assertThrows(KDBizException.class, () -> FormUtil.addF7Listener(listener, "material"));
		// The message begins with the listener's simple class name.
		assertEquals("F7Listener插件不是kd.bos.form.plugin.AbstractFormPlugin子类，不能使用FormUtils.addF7Listener。", e.getMessage());
	}
}
