// Stand-in for the platform's AbstractValidator: the data entities to check and the error messages added.
package kd.bos.entity.validate;

import java.util.ArrayList;
import java.util.List;

import kd.bos.entity.ExtendedDataEntity;

public abstract class AbstractValidator {

	private final List<String> errorMessages = new ArrayList<>();

	private ExtendedDataEntity[] dataEntities = new ExtendedDataEntity[0];

	public abstract void validate();

	public ExtendedDataEntity[] getDataEntities() {
		return dataEntities;
	}

	public void setDataEntities(final ExtendedDataEntity... dataEntities) {
		this.dataEntities = dataEntities;
	}

	/**
	 * entity is ignored here; the platform ties each message to that entity.
	 */
	public void addErrorMessage(final ExtendedDataEntity entity, final String message) {
		errorMessages.add(message);
	}

	public List<String> getErrorMessages() {
		return errorMessages;
	}
}
