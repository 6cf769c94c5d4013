// Plain stand-in for the host server's data object interface.
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

public interface ENOVIDataObject {
	String getObjectUUID();
}
