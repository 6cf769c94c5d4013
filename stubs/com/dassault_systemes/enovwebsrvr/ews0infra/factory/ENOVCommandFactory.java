// Plain stand-in for the host server's command factory: it runs the commands that the host registers by name.
package com.dassault_systemes.enovwebsrvr.ews0infra.factory;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class ENOVCommandFactory {

	private static final Map<String, Function<Map<String, Object>, Map<String, String[]>>> commands = new HashMap<>();

	public static void register(String commandName, Function<Map<String, Object>, Map<String, String[]>> handler) {
		commands.put(commandName, handler);
	}

	public static ENOVIClientCommand createClientCommand(String commandName, ENOVILogonToken logonToken) {
		return new ENOVIClientCommand() {
			private final Map<String, Object> parameters = new HashMap<>();
			private Map<String, String[]> results;

			public void setParameter(String name, Object value) {
				parameters.put(name, value);
			}

			public boolean execute() {
				Function<Map<String, Object>, Map<String, String[]>> handler = commands.get(commandName);
				results = handler == null ? null : handler.apply(parameters);
				return results != null;
			}

			public String[] getStringResults(String name) {
				return results.get(name);
			}
		};
	}
}
