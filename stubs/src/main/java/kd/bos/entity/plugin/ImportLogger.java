// Stand-in for the platform's ImportLogger: keeps each line as "row: message" and counts the failed rows.
package kd.bos.entity.plugin;

import java.util.ArrayList;
import java.util.List;

public class ImportLogger {

	private final List<String> lines = new ArrayList<>();

	private int failed;

	public ImportLogger log(final int row, final String message) {
		lines.add(row + ": " + message);
		return this;
	}

	public void fail() {
		failed++;
	}

	public List<String> getLines() {
		return lines;
	}

	public int getFailed() {
		return failed;
	}
}
