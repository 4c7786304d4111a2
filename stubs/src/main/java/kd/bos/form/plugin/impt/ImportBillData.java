// Stand-in for the platform's ImportBillData.
package kd.bos.form.plugin.impt;

import com.alibaba.fastjson.JSONObject;

public class ImportBillData {

	private final int startIndex;

	private final JSONObject data;

	public ImportBillData(final int startIndex, final JSONObject data) {
		this.startIndex = startIndex;
		this.data = data;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public JSONObject getData() {
		return data;
	}
}
