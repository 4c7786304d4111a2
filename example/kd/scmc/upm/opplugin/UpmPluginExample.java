/*
 * Runs one plugin job from a JSON input file and prints what the job produced. main first loads
 * any "records" into QueryServiceHelper, before the switch, so the import jobs' number lookups can
 * find them whichever job runs. It then picks a runner by "job". Each runner builds the objects
 * the tests build, calls the plugin in the order the tests use and prints the state left behind.
 */
package kd.scmc.upm.opplugin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.function.BiConsumer;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.datamodel.AbstractFormDataModel;
import kd.bos.entity.plugin.ImportLogger;
import kd.bos.exception.KDBizException;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;
import kd.bos.form.control.Control;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.form.plugin.impt.ImportBillData;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.scmc.upm.common.util.FormUtil;
import kd.scmc.upm.formplugin.UpmMServiceBasePlugin;
import kd.scmc.upm.opplugin.validator.UpmBillConfigSaveValidator;

/**
 * 示例：代替平台加载插件，按输入文件运行作业并打印结果
 *
 */
public class UpmPluginExample {

	/** 既是表单插件又是F7监听器 */
	static class F7Plugin extends AbstractFormPlugin implements BeforeF7SelectListener {
	}

	/** 不是表单插件的F7监听器 */
	static class F7Listener implements BeforeF7SelectListener {
	}

	public static void main(final String[] args) throws IOException {
		// The input file path is the first argument. Without it, args[0] throws
		// ArrayIndexOutOfBoundsException before anything runs.
		final JSONObject input = JSON.parseObject(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8));
		final JSONObject records = input.getJSONObject("records");
		if (records != null) {
			// "records" maps an entity key to an array of row objects. For example,
			// {"bd_material":[{"id":"1002","number":"M002"}]} lets the import jobs convert M002 to
			// 1002.
			for (final String entity : records.keySet()) {
				for (final Object record : records.getJSONArray(entity)) {
					QueryServiceHelper.addRecord(entity, new DynamicObject((JSONObject) record));
				}
			}
		}
		// "job" must be present, because switching on a null string throws NullPointerException
		// instead of reaching default.
		switch (input.getString("job")) {
			case "actionFormImport":
				// The method reference binds a new op instance, so no op state carries over from
				// another run.
				runImport(input, new UpmActionFormCfgBatchImportOp()::beforeSave);
				break;
			case "billConfImport":
				runImport(input, new UpmBillConfBatchImportOp()::beforeSave);
				break;
			case "billConfigSave":
				runSaveValidator(input);
				break;
			case "servicePicker":
				runServicePicker(input);
				break;
			case "colsTreePage":
				final FormShowParameter parameter = FormUtil.readyColsTreePage(input.getJSONObject("params"), new CloseCallBack());
				System.out.println("formId: " + parameter.getFormId() + ", showTitle: " + parameter.isShowTitle()
						+ ", showType: " + parameter.getOpenStyle().getShowType() + ", customParams: " + parameter.getCustomParams()
						+ ", closeCallBack set: " + (parameter.getCloseCallBack() != null));
				break;
			// Any unrecognised job name runs the F7 listener job.
			default:
				runAddF7Listener(input);
		}
	}

	/**
	 * beforeSave rewrites row data in place and removes bills that fail. The output then shows the
	 * bills still present, the log lines and the failed count. WriteMapNullValue keeps keys set to
	 * null, so a cleared default still prints, such as "defaultval":null.
	 */
	private static void runImport(final JSONObject input, final BiConsumer<List<ImportBillData>, ImportLogger> beforeSave) {
		// This must be a mutable ArrayList because beforeSave removes failed bills from it.
		final List<ImportBillData> bills = new ArrayList<>();
		final JSONArray billArray = input.getJSONArray("bills");
		for (int i = 0; i < billArray.size(); i++) {
			final JSONObject bill = billArray.getJSONObject(i);
			// getIntValue gives 0 when "startIndex" is missing, so that bill's logged rows count
			// from 0.
			bills.add(new ImportBillData(bill.getIntValue("startIndex"), bill.getJSONObject("data")));
		}
		final ImportLogger logger = new ImportLogger();
		beforeSave.accept(bills, logger);
		for (final ImportBillData bill : bills) {
			System.out.println("bill " + bill.getStartIndex() + ": " + JSON.toJSONString(bill.getData(), SerializerFeature.WriteMapNullValue));
		}
		for (final String line : logger.getLines()) {
			System.out.println("log " + line);
		}
		System.out.println("failed: " + logger.getFailed());
	}

	private static void runSaveValidator(final JSONObject input) {
		final JSONArray configs = input.getJSONArray("configs");
		for (int i = 0; i < configs.size(); i++) {
			// A new validator is made for each config because its error list only grows. Reusing
			// one would print earlier configs' messages again. An output of "[]" means the config
			// passed.
			final UpmBillConfigSaveValidator validator = new UpmBillConfigSaveValidator();
			validator.setDataEntities(new ExtendedDataEntity(new DynamicObject(configs.getJSONObject(i))));
			validator.validate();
			System.out.println("config " + i + ": " + validator.getErrorMessages());
		}
	}

	/**
	 * The params must be in the custom params before setView. registerListener runs before
	 * afterBindData, which fills the rows and hides a column or adds a tip.
	 */
	private static void runServicePicker(final JSONObject input) {
		final UpmMServiceBasePlugin plugin = new UpmMServiceBasePlugin();
		final EntryGrid grid = new EntryGrid("entryentity");
		final AbstractFormDataModel model = new AbstractFormDataModel() {
		};
		final FormView view = new FormView(model, grid, new Control("btnok"));
		view.getFormShowParameter().getCustomParams().put("params", input.getJSONObject("params"));
		plugin.setView(view);
		plugin.registerListener(new EventObject(plugin));
		plugin.afterBindData(new EventObject(plugin));
		System.out.println("rows: " + model.getRows() + ", hidden: " + view.getHidden() + ", tips: " + view.getTips());
		if (input.containsKey("select")) {
			grid.setSelectRows(input.getObject("select", int[].class));
			// The tests show that with rows [1,0] selected, row 1's servicename is returned. With
			// no selection, nothing is returned but the view still closes.
			view.getControl("btnok").click();
			System.out.println("returned: " + view.getReturnedData() + ", closed: " + view.isClosed());
		}
	}

	/**
	 * "listener" picks the registration. "plugin" adds F7Plugin itself. "listener" adds a separate
	 * F7Listener through the plugin. Any other value passes only F7Listener, which is rejected
	 * because it is not a form plugin. Field names that have no field are skipped.
	 */
	private static void runAddF7Listener(final JSONObject input) {
		final F7Plugin plugin = new F7Plugin();
		final List<BasedataEdit> fields = new ArrayList<>();
		for (final String key : input.getObject("controls", String[].class)) {
			fields.add(new BasedataEdit(key));
		}
		plugin.setView(new FormView(null, fields.toArray(new Control[0])));
		final String[] names = input.getObject("fields", String[].class);
		try {
			if ("plugin".equals(input.getString("listener"))) {
				FormUtil.addF7Listener(plugin, names);
			} else if ("listener".equals(input.getString("listener"))) {
				FormUtil.addF7Listener(plugin, new F7Listener(), names);
			} else {
				FormUtil.addF7Listener(new F7Listener(), names);
			}
		} catch (KDBizException e) {
			System.out.println("error: " + e.getMessage());
		}
		for (final BasedataEdit field : fields) {
			final List<String> listeners = new ArrayList<>();
			field.getF7Listeners().forEach(listener -> listeners.add(listener.getClass().getSimpleName()));
			System.out.println(field.getKey() + ": " + listeners);
		}
	}
}
