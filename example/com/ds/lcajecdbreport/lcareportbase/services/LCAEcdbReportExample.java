/*
 * Runs one report call from the command line against the stub host: every line read from standard
 * input becomes the answer of all three report commands, `args[1]` becomes the UUID of the data
 * object the report is asked for, and `args[0]` picks which report method runs. Each returned
 * object is then printed on its own line.
 */
package com.ds.lcajecdbreport.lcareportbase.services;

import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.SimpleXmlNode;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.enovwebsrvr.ews0wrapper.ENOVSimpleDataObject;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Map;

/**
 * Plays the host for one report call: the host's commands answer with the lines read from standard input.
 * Usage: LCAEcdbReportExample METHOD UUID
 */
public class LCAEcdbReportExample {

	public static void main(String[] args) {
		// `lines()` strips line terminators, so a "\n" is put back on each line to give the form
		// the report methods receive in the tests, for example "P-1\tPOWER\t3\t2\t42.5\n".
		String[] lines = new BufferedReader(new InputStreamReader(System.in)).lines().map(line -> line + "\n").toArray(String[]::new);
		for (String commandName : new String[] { "ECDB_CableLengthReport", "ECDB_KeyStationReport", "ECDB_CablePullReport" }) {
			// Each handler ignores the parameters it gets, so whichever command a report runs, it
			// gets the same lines.
			ENOVCommandFactory.register(commandName, parameters -> Map.of("ReportData", lines));
		}
		ENOVILogonToken logonToken = new ENOVILogonToken() {
		};
		SimpleXmlNode node = new SimpleXmlNode("DataObject");
		// Both arguments are required; with fewer than two, `args[1]` or `args[0]` throws
		// `ArrayIndexOutOfBoundsException`.
		node.setAttrValue("UUID", args[1]);
		ENOVSimpleDataObject dataObj = new ENOVSimpleDataObject(node, logonToken);
		// The stub copies the UUID from the node only here, so this call must follow
		// `setAttrValue`, or `getObjectUUID` returns null.
		dataObj.postCreateInit();
		// A method name outside these four cases throws before any command runs.
		ENOVIDataObject[] report = switch (args[0]) {
			case "getCableLengthReport" -> LCAEcdbReportServices.getCableLengthReport(dataObj, logonToken);
			case "getKeyStationReport" -> LCAEcdbReportServices.getKeyStationReport(dataObj, logonToken);
			case "getCablePullListReport_AllKeyStations" -> LCAEcdbReportServices.getCablePullListReport_AllKeyStations(dataObj, logonToken);
			case "getCablePullListReport_MainKeyStations" -> LCAEcdbReportServices.getCablePullListReport_MainKeyStations(dataObj, logonToken);
			default -> throw new IllegalArgumentException("Unknown report call: " + args[0]);
		};
		for (ENOVIDataObject reportObject : report) {
			System.out.println(reportObject);
		}
	}
}
