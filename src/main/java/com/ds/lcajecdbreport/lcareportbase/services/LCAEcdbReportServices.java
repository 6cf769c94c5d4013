/*
 * Runs server-side ECDB report commands for a given object and returns each report row as a simple
 * data object. Every public method converts the object's hex UUID into bytes, builds a named
 * client command with a fixed list of column names, and executes it. On success, BuildOutputList
 * splits the "ReportData" result lines into fields and maps them onto those same column names.
 * Each method opens a trace at entry and closes it in a finally block, so the trace ends even when
 * a call throws.
 */
package com.ds.lcajecdbreport.lcareportbase.services;

import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.SimpleXmlNode;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.enovwebsrvr.ews0wrapper.ENOVSimpleDataObject;

/**
 * Class which contains all the matching between the Hosting WebService layer
 * and the ENOVIA command layer
 * End points contributed by this library can then simply call each method
 */

public class LCAEcdbReportServices {

	
	private static final String TRACE_NAME = "LCAJEcdbReport.LCAReportBase.LCAEcdbReportServices";
	/**
	 * Parses the text two characters at a time as base-16, so "0aff" yields {0x0a, -1}, because
	 * byteValue wraps 255 to -1. An odd trailing character is dropped, since the array length is
	 * rounded down. A non-hex pair makes Integer.valueOf throw NumberFormatException.
	 */
	private static byte[] hexToBytes(String hexString) {
		char[] hexChars = hexString.toCharArray();
		byte[] bytes = new byte[hexChars.length / 2];
		for (int i = 0; i < bytes.length; i++) {
			String hexPair = new String(hexChars, i * 2, 2);
			bytes[i] = Integer.valueOf(hexPair, 16).byteValue();
		}
		return bytes;
	}
	

	/**
	 * Produces one data object per result line, setting attribute Headers[i] to the line's i-th
	 * field. Header order must therefore match the column order of the command output.
	 */
	private static ENOVIDataObject[] BuildOutputList(
			ENOVILogonToken logonToken, String nodeName, String[] inResults, String[] Headers)
	{
		WSTrace trc = WSTraceMgr.startMethod(TRACE_NAME, "LCAEcdbReportServices::BuildOutputList");
		try {
	
		int i = 0, j = 0;
		int lengthList = 0;
		int lengthTab = 0; 

		
		lengthList = inResults.length;
		lengthTab = Headers.length;

		ENOVIDataObject[] simpleDataObjects = new ENOVIDataObject[lengthList];

		for (j = 0; j < lengthList; j++) {

			SimpleXmlNode dataObjectNode = new SimpleXmlNode(nodeName);
			String line = inResults[j];
			// The parse positions are reset for every line, so each line is split on its own.
			int startPos = 0, tabPos = 0;
			
			// Each result line holds tab-separated values, the last one ending with a newline
			for (i = 0; i < lengthTab; i++) {
				// The search begins just past the previous tab, so fields are taken from left to
				// right.
				tabPos = line.indexOf('\t', startPos);
				String field;
				if (tabPos > -1) {
					field = line.substring(startPos, tabPos);
					startPos = tabPos+1;
				} else {
					// With no tab left, the field runs to the line's first newline. A line without
					// a newline makes indexOf return -1 and substring throw. If a line has fewer
					// fields than there are headers, startPos stops moving, and the remaining
					// headers repeat the last field. For example, "A\tB\n" with three headers
					// gives A, B, B.
					int endPos = line.indexOf('\n');
					field = line.substring(startPos, endPos);
	
				}
				dataObjectNode.setAttrValue(Headers[i], field);
			}
			ENOVSimpleDataObject simpleDataObject = new ENOVSimpleDataObject(dataObjectNode, logonToken);
			// Each object is initialised right after it is built from its node and before it is
			// stored.
			simpleDataObject.postCreateInit();
			simpleDataObjects[j] = simpleDataObject;
		}
		// The returned array has one entry per input line, in the same order.
		return simpleDataObjects;
		} finally {
			trc.endMethod();
		}
	}	

	
	public static ENOVIDataObject[] getCableLengthReport(ENOVIDataObject dataObj, ENOVILogonToken logonToken) {
	

		ENOVIClientCommand cltCmd;
		WSTrace trc = WSTraceMgr.startMethod(TRACE_NAME, "LCAEcdbReportServices::getCableLengthReport");
		try {
			trc.println("uuid of the incoming object is = " + dataObj.getObjectUUID());
			cltCmd = ENOVCommandFactory.createClientCommand("ECDB_CableLengthReport", logonToken);
			// The command receives the UUID as raw bytes, not as the hex text.
			cltCmd.setParameter("Param0", hexToBytes(dataObj.getObjectUUID()));
			// These names are sent to the command as Param1, and they also become the attribute
			// names on the output objects.
			String FilterList[] = { "CR_PartNumber", "CR_CableType","CR_Nb_CableInst","CR_Nb_Routed","CR_Total_Length" };
			cltCmd.setParameter("Param1", FilterList);
			boolean execResult = cltCmd.execute();
			trc.println("Command - getCableLengthReport - execution result = " + execResult);
			if (execResult) {
				String[] InResults = cltCmd.getStringResults("ReportData");
				return BuildOutputList(logonToken, "CableLengthReport", InResults, FilterList);
			}
		} finally {
			trc.endMethod();
		}
		// Reached only when execute returns false; callers then get an empty array, not null.
		return new ENOVIDataObject[0];	
}

	public static ENOVIDataObject[] getKeyStationReport(ENOVIDataObject dataObj, ENOVILogonToken logonToken) {

		ENOVIClientCommand cltCmd;
		WSTrace trc = WSTraceMgr.startMethod(TRACE_NAME, "LCAEcdbReportServices::getKeyStationReport");
		try {
			trc.println("uuid of the incoming object is = " + dataObj.getObjectUUID());
			cltCmd = ENOVCommandFactory.createClientCommand("ECDB_KeyStationReport", logonToken);
			// Like the cable length report, this passes the decoded UUID as the first parameter.
			cltCmd.setParameter("Param0", hexToBytes(dataObj.getObjectUUID()));
			String FilterList[] = { "Cableway_section_name", "CS_Number_CI","Allowable_weight","CS_Total_WT","CS_Total_OD","CS_Percent_Fill","CS_Overload","Width" }; 
			cltCmd.setParameter("Param1", FilterList);
			boolean execResult = cltCmd.execute();
			trc.println("Command - getKeyStationReport - execution result = " + execResult);
			if (execResult) {
				String[] InResults = cltCmd.getStringResults("ReportData");
				return BuildOutputList(logonToken, "KeyStationReport", InResults, FilterList);
			}
		} finally {
			trc.endMethod();
		}
		return new ENOVIDataObject[0];	
}	
		

	public static ENOVIDataObject[] getCablePullListReport_AllKeyStations(ENOVIDataObject dataObj, ENOVILogonToken logonToken) {

		ENOVIClientCommand cltCmd;
		WSTrace trc = WSTraceMgr.startMethod(TRACE_NAME, "LCAEcdbReportServices::getCablePullListReport_AllKeyStations");
		try {
			trc.println("uuid of the incoming object is = " + dataObj.getObjectUUID());
			cltCmd = ENOVCommandFactory.createClientCommand("ECDB_CablePullReport", logonToken);
			cltCmd.setParameter("Param0", hexToBytes(dataObj.getObjectUUID()));
			// The last column is the section list name; the main-key-station variant asks for a
			// filter name instead.
			String FilterList[] = { "CI_PartNumber", "Cable_name","CI_CableType","CI_Total_Length","CI_CSect_List_Name" }; 
			cltCmd.setParameter("Param1", FilterList);
			boolean execResult = cltCmd.execute();
			trc.println("Command - getCablePullReport - execution result = " + execResult);
			if (execResult) {
				String[] InResults = cltCmd.getStringResults("ReportData");
				return BuildOutputList(logonToken, "CablePullListReport_AllKeyStations", InResults, FilterList);
			}
		} finally {
			trc.endMethod();
		}
		// An empty array signals that the command failed to execute.
		return new ENOVIDataObject[0];	
}
	public static ENOVIDataObject[] getCablePullListReport_MainKeyStations(ENOVIDataObject dataObj, ENOVILogonToken logonToken) {
		ENOVIClientCommand cltCmd;
		WSTrace trc = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getCablePullReport");
		try {
			trc.println("uuid of the incoming object is = " + dataObj.getObjectUUID());
			cltCmd = ENOVCommandFactory.createClientCommand("ECDB_CablePullReport", logonToken);
			cltCmd.setParameter("Param0", hexToBytes(dataObj.getObjectUUID()));
			// This uses the same command as the all-key-stations report, but the final column
			// differs and an extra filter parameter follows.
			String FilterList[] = { "CI_PartNumber", "Cable_name","CI_CableType","CI_Total_Length","CI_CSect_List_FilterName" }; 
			cltCmd.setParameter("Param1", FilterList);
			// Param2 passes a filter name to the command; it is the only extra parameter among
			// these reports.
			cltCmd.setParameter("Param2", "ECDB_filter_MainKS");

			boolean execResult = cltCmd.execute();
			trc.println("Command - getCablePullReport - execution result = " + execResult);
			if (execResult) {
				String[] InResults = cltCmd.getStringResults("ReportData");
				return BuildOutputList(logonToken, "CablePullListReport_MainKeyStations", InResults, FilterList);
			}
		} finally {
			trc.endMethod();
		}
		// As in the other reports, a failed execution returns an empty array.
		return new ENOVIDataObject[0];
}
	
}
