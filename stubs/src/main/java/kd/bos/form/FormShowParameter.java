// Stand-in for the platform's FormShowParameter.
package kd.bos.form;

import java.util.HashMap;
import java.util.Map;

public class FormShowParameter {

	private final Map<String, Object> customParams = new HashMap<>();

	private final OpenStyle openStyle = new OpenStyle();

	private String formId;

	private boolean showTitle = true;

	private CloseCallBack closeCallBack;

	public String getFormId() {
		return formId;
	}

	public void setFormId(final String formId) {
		this.formId = formId;
	}

	public boolean isShowTitle() {
		return showTitle;
	}

	public void setShowTitle(final boolean showTitle) {
		this.showTitle = showTitle;
	}

	public Map<String, Object> getCustomParams() {
		return customParams;
	}

	public Object getCustomParam(final String key) {
		return customParams.get(key);
	}

	public CloseCallBack getCloseCallBack() {
		return closeCallBack;
	}

	public void setCloseCallBack(final CloseCallBack closeCallBack) {
		this.closeCallBack = closeCallBack;
	}

	public OpenStyle getOpenStyle() {
		return openStyle;
	}
}
