// Stand-in for the platform's Control: a keyed control that passes its clicks to the plug-ins listening.
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import kd.bos.form.plugin.AbstractFormPlugin;

public class Control {

	private final String key;

	private final List<AbstractFormPlugin> clickListeners = new ArrayList<>();

	public Control(final String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public void addClickListener(final AbstractFormPlugin plugin) {
		clickListeners.add(plugin);
	}

	public void click() {
		for (final AbstractFormPlugin plugin : clickListeners) {
			plugin.click(new EventObject(this));
		}
	}
}
