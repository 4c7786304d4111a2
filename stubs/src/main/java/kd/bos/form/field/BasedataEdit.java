// Stand-in for the platform's BasedataEdit.
package kd.bos.form.field;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.control.Control;
import kd.bos.form.field.events.BeforeF7SelectListener;

public class BasedataEdit extends Control {

	private final List<BeforeF7SelectListener> f7Listeners = new ArrayList<>();

	public BasedataEdit(final String key) {
		super(key);
	}

	public void addBeforeF7SelectListener(final BeforeF7SelectListener listener) {
		f7Listeners.add(listener);
	}

	public List<BeforeF7SelectListener> getF7Listeners() {
		return f7Listeners;
	}
}
