// Stand-in for the platform's CloseCallBack.
package kd.bos.form;

public class CloseCallBack {
}
