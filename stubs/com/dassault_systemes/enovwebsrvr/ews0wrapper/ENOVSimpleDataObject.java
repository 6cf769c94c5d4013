// Plain stand-in for the host server's simple data object: it wraps its node and takes its UUID from it.
package com.dassault_systemes.enovwebsrvr.ews0wrapper;

import com.dassault_systemes.enovwebsrvr.ews0infra.infra.SimpleXmlNode;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

public class ENOVSimpleDataObject implements ENOVIDataObject {

	private final SimpleXmlNode node;
	private String objectUUID;

	public ENOVSimpleDataObject(SimpleXmlNode node, ENOVILogonToken logonToken) {
		this.node = node;
	}

	public void postCreateInit() {
		objectUUID = node.getAttrValue("UUID");
	}

	public String getObjectUUID() {
		return objectUUID;
	}

	public String toString() {
		return node.toString();
	}
}
