/*
 * Lets the user pick a microservice, or one of its methods, from a list and returns the choice to
 * the opening form. After data binding it reads the "params" custom parameter. From its bizCloud
 * and bizApp it reflects on a service factory class to get that factory's serviceMap. It then
 * fills the entry grid with service names, or, when a serviceName is passed, with that service's
 * declared method names. Pressing OK sends the first selected row's service name and method to the
 * parent as JSON and closes the view.
 */
package kd.scmc.upm.formplugin;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.EventObject;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kd.bos.base.AbstractBasePlugIn;
import kd.bos.dataentity.TypesContainer;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.AbstractFormDataModel;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.TableValueSetter;
import kd.bos.form.FormShowParameter;
import kd.bos.form.control.Control;
import kd.bos.form.control.EntryGrid;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.ReflectionUtils;

/**
 * 微服务工厂方法选择
 *
 */
public class UpmMServiceBasePlugin extends AbstractBasePlugIn {
	
	/**
	 * Key of the confirm button; it is registered for clicks and matched in click().
	 */
	private static final String BTNOK = "btnok";
	
	private static final Log log = LogFactory.getLog(UpmMServiceBasePlugin.class);

	@Override
	public void registerListener(EventObject e) {
		super.registerListener(e);
		// 注册按钮事件
		this.addClickListeners(BTNOK);
	}
	
	@Override
	public void afterBindData(EventObject e) {
		super.afterBindData(e);
		final FormShowParameter formParam = this.getView().getFormShowParameter();
		// The caller passes a JSON object under "params" carrying bizCloud and bizApp, and
		// optionally serviceName.
		final JSONObject jsonObject = (JSONObject) formParam.getCustomParam("params");
		final Map<String, String> serviceMap = this.getServiceMap(jsonObject);
		// Null means the lookup already failed and showed a tip, so the grid stays empty.
		if (serviceMap == null) {
			return;
		}
		
		String serviceName = (String) jsonObject.get("serviceName");
		final TableValueSetter vs = new TableValueSetter();
		
		// Two modes. With a service name, only the method column is shown and filled. Without one,
		// only the service-name column is listed.
		if (StringUtils.isNotBlank(serviceName)) {
			this.getView().setVisible(Boolean.FALSE, "servicename");
			// 传进来的服务类名，需要使用反射进行解析
			final Method[] methods = this.getServiceMethods(serviceMap.get(serviceName));
			if (methods == null) {
				return;
			}
			
			final Set<String> methodNames = new HashSet<>(methods.length);
			for (Method method : methods) {
				final String methodName = method.getName();
				// Overloads share a name, so the set keeps one row per name. For example, declared
				// methods save(a), save(a,b) and load() give the rows save and load.
				if (!methodNames.contains(methodName)) {
					vs.addField("servicemethod", methodName);
				}	
				
				methodNames.add(methodName);
			}
		} else {
			this.getView().setVisible(Boolean.FALSE, "servicemethod");
			for (String service : serviceMap.keySet()) {
				vs.addField("servicename", service);
			}
		}
		
		// The rows gathered in the setter are created in one batch on entryentity, then the view
		// is refreshed so they appear.
		final AbstractFormDataModel model = (AbstractFormDataModel) this.getModel();
		model.batchCreateNewEntryRow("entryentity", vs);
		this.getView().updateView("entryentity");
	}

	/**
	 * 获取服务方法数据
	 * 
	 * @param serviceClazz
	 * @return {@link Method[]}
	 */
	private Method[] getServiceMethods(final String serviceClazz) {
		// Stays null when loading fails. getDeclaredMethods lists only methods declared on the
		// class itself, of any visibility, and none that are inherited.
		Method[] methods = null;
		try {
			methods = Class.forName(serviceClazz).getDeclaredMethods();
		} catch (Exception e) {
			log.error(e);
			this.getView().showTipNotification(
					ResManager.loadKDString("获取服务方法失败。", "UpmMServiceBasePlugin_0", "scmc-upm-form", new Object[0]));
		}
		
		return methods;
	}
	
	private Map<String, String>  getServiceMap(final JSONObject jsonObject) {
		final String bizCloud = jsonObject.getString("bizCloud");
		final String bizApp = jsonObject.getString("bizApp");
		
		// 服务工厂类的类限定名
		final String serviceFactory = String.format("kd.%s.%s.servicehelper.ServiceFactory", bizCloud.toLowerCase(), bizApp.toLowerCase());
		
		try {
			// 通过类限定名，获取服务工厂类
			final Class<?> factory = TypesContainer.getOrRegister(serviceFactory);
			// 获取serviceMap属性
			final Field field = factory.getDeclaredField("serviceMap");
			if (field == null) {
				this.getView().showTipNotification(
						ResManager.loadKDString("不存在微服务。", "UpmMServiceBasePlugin_1", "scmc-upm-form", new Object[0]));
				return null;
			}
			
			// The field may be private. It is read from a fresh instance, so the factory needs a
			// no-arg constructor that can be called.
			ReflectionUtils.makeAccessible(field);
			@SuppressWarnings("unchecked")
			final Map<String, String> serviceMap = (Map<String, String>) field.get(factory.newInstance());
			return serviceMap;
		} catch (Exception ex) {
			log.error(ex);
			final String tips = String.format(
					ResManager.loadKDString("未找到应用编码为“%s”的服务工厂类。", "UpmMServiceBasePlugin_2", "scmc-upm-form", new Object[0]),
					bizApp);
			this.getView().showTipNotification(tips);
			return null;
		}
	}
	
	@Override
	public void click(EventObject e) {
		super.click(e);
		final String key = ((Control) e.getSource()).getKey();
		switch (key) {
			case BTNOK:
				this.handleBtnokEvent();
				break;
			default:
				break;
		}
	}

	/**
	 * 处理确定按钮事件
	 */
	private void handleBtnokEvent() {
		final JSONObject result = this.getSelectedRowsInfo();
		
		// No selection gives an empty result, and the view closes without returning data to the
		// parent.
		if (result.isEmpty()) {
			this.getView().close();
			return;
		}
		
		// The parent receives a JSON string with the keys serviceName and serviceMethod.
		this.getView().returnDataToParent(result.toJSONString());
		this.getView().close();
	}
	
	/**
	 * 获取选中行信息
	 * 
	 * @return {@link JSONObject}
	 */
	private JSONObject getSelectedRowsInfo() {
		final JSONObject result = new JSONObject();		
		final EntryGrid grid = (EntryGrid) this.getView().getControl("entryentity");
		
		final IDataModel model = this.getModel();
		
		// 获取选中行
		final int[] selectedRows = grid.getSelectRows();
		if (selectedRows.length == 0) {
			return result;
		}
		
		// Only the first selected row counts. Each key takes that row's value in the matching
		// column, whichever mode filled the grid.
		result.put("serviceName", model.getValue("servicename", selectedRows[0]));
		result.put("serviceMethod", model.getValue("servicemethod", selectedRows[0]));
		
		return result;
	}
}
