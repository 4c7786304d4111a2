// Stand-in for the platform's IDataModel.
package kd.bos.entity.datamodel;

public interface IDataModel {

	Object getValue(String key, int row);
}
