// Stand-in for the service factory of another app (scmc im): service name → the class that serves it.
package kd.scmc.im.servicehelper;

import java.util.HashMap;
import java.util.Map;

public class ServiceFactory {

	private final Map<String, String> serviceMap = new HashMap<>();

	public ServiceFactory() {
		serviceMap.put("AppendService", "java.lang.Appendable");
		serviceMap.put("CloseService", "java.lang.AutoCloseable");
	}
}
