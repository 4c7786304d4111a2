// Stand-in for the platform's form view: holds the controls, the model and the show parameter, and keeps what
// the plug-ins leave on it.
package kd.bos.form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.control.Control;

public class FormView {

	private final Map<String, Control> controls = new HashMap<>();

	private final FormShowParameter formShowParameter = new FormShowParameter();

	private final Set<String> hidden = new TreeSet<>();

	private final List<String> tips = new ArrayList<>();

	private final IDataModel model;

	private Object returnedData;

	private boolean closed;

	public FormView(final IDataModel model, final Control... controls) {
		this.model = model;
		for (final Control control : controls) {
			this.controls.put(control.getKey(), control);
		}
	}

	public IDataModel getModel() {
		return model;
	}

	public FormShowParameter getFormShowParameter() {
		return formShowParameter;
	}

	public Control getControl(final String key) {
		return controls.get(key);
	}

	public void setVisible(final Boolean visible, final String... keys) {
		for (final String key : keys) {
			if (visible) {
				hidden.remove(key);
			} else {
				hidden.add(key);
			}
		}
	}

	public void updateView(final String key) {
		// The stand-in draws nothing: the model already holds the rows.
	}

	public void showTipNotification(final String tip) {
		tips.add(tip);
	}

	public void returnDataToParent(final Object data) {
		returnedData = data;
	}

	public void close() {
		closed = true;
	}

	public Set<String> getHidden() {
		return hidden;
	}

	public List<String> getTips() {
		return tips;
	}

	public Object getReturnedData() {
		return returnedData;
	}

	public boolean isClosed() {
		return closed;
	}
}
