// Stand-in for the platform's OpenStyle.
package kd.bos.form;

public class OpenStyle {

	private ShowType showType;

	public ShowType getShowType() {
		return showType;
	}

	public void setShowType(final ShowType showType) {
		this.showType = showType;
	}
}
