// Plain stand-in for the host server's method trace: it writes to java.util.logging.
package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

import java.util.logging.Logger;

public class WSTrace {

	private final Logger logger;
	private final String methodName;

	WSTrace(String traceName, String methodName) {
		this.logger = Logger.getLogger(traceName);
		this.methodName = methodName;
		logger.entering(traceName, methodName);
	}

	public void println(String message) {
		logger.fine(message);
	}

	public void endMethod() {
		logger.exiting(logger.getName(), methodName);
	}
}
