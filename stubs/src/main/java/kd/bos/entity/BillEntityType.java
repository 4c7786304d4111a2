// Stand-in for the platform's BillEntityType: its fields, each a base-data field naming the entity it refers to.
package kd.bos.entity;

import java.util.Properties;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.property.BasedataProp;

public class BillEntityType {

	private final Properties fields;

	public BillEntityType(final Properties fields) {
		this.fields = fields;
	}

	public IDataEntityProperty findProperty(final String name) {
		final String baseEntityId = fields.getProperty(name);
		return baseEntityId == null ? null : new BasedataProp(baseEntityId);
	}
}
