// Stand-in for the platform's AbstractFormPlugin.
package kd.bos.form.plugin;

import java.util.EventObject;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.FormView;
import kd.bos.form.control.Control;

public abstract class AbstractFormPlugin {

	private FormView view;

	public FormView getView() {
		return view;
	}

	public void setView(final FormView view) {
		this.view = view;
	}

	public IDataModel getModel() {
		return view.getModel();
	}

	public Control getControl(final String key) {
		return view.getControl(key);
	}

	public void addClickListeners(final String... keys) {
		for (final String key : keys) {
			getControl(key).addClickListener(this);
		}
	}

	public void registerListener(final EventObject e) {
	}

	public void afterBindData(final EventObject e) {
	}

	public void click(final EventObject e) {
	}
}
