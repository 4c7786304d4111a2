// Stand-in for the platform's MetadataServiceHelper: reads an entity type from the app's schema resources.
package kd.bos.servicehelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import kd.bos.entity.BillEntityType;
import kd.bos.exception.KDBizException;

public class MetadataServiceHelper {

	public static BillEntityType getDataEntityType(final String entityNumber) {
		final Properties fields = new Properties();
		try (InputStream in = MetadataServiceHelper.class.getResourceAsStream("/metadata/" + entityNumber + ".properties")) {
			if (in == null) {
				throw new KDBizException("No entity type " + entityNumber);
			}
			fields.load(in);
		} catch (IOException e) {
			throw new KDBizException(e.getMessage());
		}
		return new BillEntityType(fields);
	}
}
