// Plain stand-in for the host server's client command interface.
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

public interface ENOVIClientCommand {
	void setParameter(String name, Object value);

	boolean execute();

	String[] getStringResults(String name);
}
