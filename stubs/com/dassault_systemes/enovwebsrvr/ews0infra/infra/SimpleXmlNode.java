// Plain stand-in for the host server's XML node: a named element with its attributes in the order they were set.
package com.dassault_systemes.enovwebsrvr.ews0infra.infra;

import java.util.LinkedHashMap;
import java.util.Map;

public class SimpleXmlNode {

	private final String nodeName;
	private final Map<String, String> attributes = new LinkedHashMap<>();

	public SimpleXmlNode(String nodeName) {
		this.nodeName = nodeName;
	}

	public void setAttrValue(String name, String value) {
		attributes.put(name, value);
	}

	public String getAttrValue(String name) {
		return attributes.get(name);
	}

	public String toString() {
		StringBuilder xml = new StringBuilder("<" + nodeName);
		attributes.forEach((name, value) -> xml.append(' ').append(name).append("=\"")
				.append(value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")).append('"'));
		return xml.append("/>").toString();
	}
}
