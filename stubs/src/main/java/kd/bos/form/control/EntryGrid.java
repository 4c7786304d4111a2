// Stand-in for the platform's EntryGrid.
package kd.bos.form.control;

public class EntryGrid extends Control {

	private int[] selectRows = new int[0];

	public EntryGrid(final String key) {
		super(key);
	}

	public int[] getSelectRows() {
		return selectRows;
	}

	public void setSelectRows(final int... selectRows) {
		this.selectRows = selectRows;
	}
}
