/*
 * Helpers for form plugins. One builds the show parameters for a modal column-tree selection page
 * that reports back through a close callback. Two overloads attach a before-F7-select listener to
 * named basedata controls: one uses the plugin itself as the listener, the other takes a separate
 * listener.
 */
package kd.scmc.upm.common.util;

import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.form.plugin.AbstractFormPlugin;

/**
 * Description: 表单工具类
 *
 */
public class FormUtil {
	
	/**
	 * 准备列树选择页面
	 *
	 * @param params
	 * @param callBack
	 * @return {@link FormShowParameter}
	 */
	public static FormShowParameter readyColsTreePage(final Map<String, ? extends Object> params, final CloseCallBack callBack) {
		final FormShowParameter showParameter = new FormShowParameter();
		showParameter.setFormId("mscommon_colstree_select");
		showParameter.setShowTitle(false);
		// Every entry of params is copied into the page's custom params, so the opened page reads
		// them by the same keys.
		showParameter.getCustomParams().putAll(params);
		showParameter.setCloseCallBack(callBack);
		showParameter.getOpenStyle().setShowType(ShowType.Modal);
		return showParameter;
	}

    /**
	 * 给基础资料字段添加f7过滤监听器
	 *
	 * @param form
	 *            监听器，须为AbstractFormPlugin子类
	 * @param f7Name
	 *            基础资料字段名
	 */
	public static void addF7Listener(final BeforeF7SelectListener form, final String... f7Name) {
		// The plugin also supplies the controls, so it must be a form plugin. Otherwise a business
		// exception naming its simple class is thrown before any control is touched.
		if (!(form instanceof AbstractFormPlugin)) {
			throw new KDBizException(
					String.format(ResManager.loadKDString("%s插件不是kd.bos.form.plugin.AbstractFormPlugin子类，不能使用FormUtils.addF7Listener。",
							"FormUtil_0", "scmc-upm-form", new Object[0]), form.getClass().getSimpleName()));
		}
		final AbstractFormPlugin localForm = (AbstractFormPlugin)form;
		for (final String fName : f7Name) {
			// The cast means each named control that exists must be a basedata edit.
			final BasedataEdit f7 = (BasedataEdit)localForm.getControl(fName);
			// A name that yields no control is skipped rather than failing.
			if (f7 != null) {
				f7.addBeforeF7SelectListener(form);
			}
		}
	}

	/**
	 * 给基础资料字段添加f7过滤监听器
	 *
	 * @param form
	 * @param listener
	 *            监听器
	 * @param f7Name
	 *            基础资料字段名
	 */
	public static void addF7Listener(final AbstractFormPlugin form, final BeforeF7SelectListener listener,
			final String... f7Name) {
		// Same registration as above, but the listener comes separately, so no type check is
		// needed. With no names given, nothing happens.
		for (final String fName : f7Name) {
			final BasedataEdit f7Ctr = (BasedataEdit)form.getControl(fName);
			if (f7Ctr != null) {
				f7Ctr.addBeforeF7SelectListener(listener);
			}
		}
	}
}
