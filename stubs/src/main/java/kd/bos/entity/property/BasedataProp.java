// Stand-in for the platform's BasedataProp: a base-data field, naming the entity it refers to.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class BasedataProp implements IDataEntityProperty {

	private final String baseEntityId;

	public BasedataProp(final String baseEntityId) {
		this.baseEntityId = baseEntityId;
	}

	public String getBaseEntityId() {
		return baseEntityId;
	}
}
