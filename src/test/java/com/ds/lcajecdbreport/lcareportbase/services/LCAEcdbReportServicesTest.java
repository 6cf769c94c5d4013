/*
 * Checks each report method of `LCAEcdbReportServices` through the stub command factory. It
 * verifies which command was reached and the UUID bytes, column names and filter that were sent.
 * It also checks that each tab-separated result line comes back as one element whose attributes
 * are those columns in order. The helper `run` installs recording handlers before every call, and
 * `assertSent` then reads what the last handler call stored.
 */
package com.ds.lcajecdbreport.lcareportbase.services;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BiFunction;
import org.junit.jupiter.api.Test;

class LCAEcdbReportServicesTest {

	/**
	 * The bytes expected for the UUID "0a1F80ff", read as hex pairs in either case: 0a→0x0A,
	 * 1F→0x1F, 80→0x80, ff→0xFF.
	 */
	private static final byte[] UUID_BYTES = { 0x0A, 0x1F, (byte) 0x80, (byte) 0xFF };

	/**
	 * These two fields are overwritten by every handler call, so they describe only the most
	 * recent command that ran.
	 */
	private String reached;
	private Map<String, Object> sent;

	/**
	 * Registers handlers under all three command names on each call, replacing earlier ones, so
	 * `reached` shows which name the report actually used. A null `lines` makes the handler return
	 * null, which the stub's `execute` reports as a failed run.
	 */
	private String run(BiFunction<ENOVIDataObject, ENOVILogonToken, ENOVIDataObject[]> report, String uuid, String... lines) {
		for (String commandName : new String[] { "ECDB_CableLengthReport", "ECDB_KeyStationReport", "ECDB_CablePullReport" }) {
			ENOVCommandFactory.register(commandName, parameters -> {
				reached = commandName;
				sent = parameters;
				return lines == null ? null : Map.of("ReportData", lines);
			});
		}
		// `ENOVIDataObject` has a single method, so a lambda returning `uuid` serves as the data
		// object. `Arrays.toString` renders the result as "[a, b]", or "[]" when no objects come
		// back.
		return Arrays.toString(report.apply(() -> uuid, new ENOVILogonToken() {
		}));
	}

	private void assertSent(String commandName, String filter, String... columns) {
		assertEquals(commandName, reached);
		assertArrayEquals(UUID_BYTES, (byte[]) sent.get("Param0"));
		assertArrayEquals(columns, (String[]) sent.get("Param1"));
		// `Map.get` gives null both when "Param2" was set to null and when it was never set, so a
		// null filter cannot tell these two apart.
		assertEquals(filter, sent.get("Param2"));
	}

	@Test
	void cableLengthReport() {
		// Each field keeps its text as sent: "7" stays "7", not "7.0".
		assertEquals("[<CableLengthReport CR_PartNumber=\"P-1\" CR_CableType=\"POWER\" CR_Nb_CableInst=\"3\" CR_Nb_Routed=\"2\" CR_Total_Length=\"42.5\"/>, "
				+ "<CableLengthReport CR_PartNumber=\"P-2\" CR_CableType=\"SIGNAL\" CR_Nb_CableInst=\"1\" CR_Nb_Routed=\"0\" CR_Total_Length=\"7\"/>]",
				run(LCAEcdbReportServices::getCableLengthReport, "0a1F80ff", "P-1\tPOWER\t3\t2\t42.5\n", "P-2\tSIGNAL\t1\t0\t7\n"));
		assertSent("ECDB_CableLengthReport", null, "CR_PartNumber", "CR_CableType", "CR_Nb_CableInst", "CR_Nb_Routed", "CR_Total_Length");
	}

	@Test
	void keyStationReport() {
		assertEquals("[<KeyStationReport Cableway_section_name=\"CS-1\" CS_Number_CI=\"4\" Allowable_weight=\"100\" CS_Total_WT=\"40\" CS_Total_OD=\"12\" CS_Percent_Fill=\"35\" CS_Overload=\"NO\" Width=\"200\"/>, "
				+ "<KeyStationReport Cableway_section_name=\"CS-2\" CS_Number_CI=\"9\" Allowable_weight=\"80\" CS_Total_WT=\"95\" CS_Total_OD=\"30\" CS_Percent_Fill=\"99\" CS_Overload=\"YES\" Width=\"150\"/>]",
				run(LCAEcdbReportServices::getKeyStationReport, "0a1F80ff", "CS-1\t4\t100\t40\t12\t35\tNO\t200\n", "CS-2\t9\t80\t95\t30\t99\tYES\t150\n"));
		assertSent("ECDB_KeyStationReport", null, "Cableway_section_name", "CS_Number_CI", "Allowable_weight", "CS_Total_WT", "CS_Total_OD", "CS_Percent_Fill", "CS_Overload", "Width");
	}

	@Test
	void cablePullListReportAllKeyStations() {
		assertEquals("[<CablePullListReport_AllKeyStations CI_PartNumber=\"P-1\" Cable_name=\"C-1\" CI_CableType=\"POWER\" CI_Total_Length=\"42.5\" CI_CSect_List_Name=\"CS-1 CS-2\"/>, "
				+ "<CablePullListReport_AllKeyStations CI_PartNumber=\"P-2\" Cable_name=\"C-2\" CI_CableType=\"SIGNAL\" CI_Total_Length=\"7\" CI_CSect_List_Name=\"CS-3\"/>]",
				run(LCAEcdbReportServices::getCablePullListReport_AllKeyStations, "0a1F80ff", "P-1\tC-1\tPOWER\t42.5\tCS-1 CS-2\n", "P-2\tC-2\tSIGNAL\t7\tCS-3\n"));
		assertSent("ECDB_CablePullReport", null, "CI_PartNumber", "Cable_name", "CI_CableType", "CI_Total_Length", "CI_CSect_List_Name");
	}

	@Test
	void cablePullListReportMainKeyStations() {
		assertEquals("[<CablePullListReport_MainKeyStations CI_PartNumber=\"P-1\" Cable_name=\"C-1\" CI_CableType=\"POWER\" CI_Total_Length=\"42.5\" CI_CSect_List_FilterName=\"CS-1\"/>, "
				+ "<CablePullListReport_MainKeyStations CI_PartNumber=\"P-2\" Cable_name=\"C-2\" CI_CableType=\"SIGNAL\" CI_Total_Length=\"7\" CI_CSect_List_FilterName=\"CS-3\"/>]",
				run(LCAEcdbReportServices::getCablePullListReport_MainKeyStations, "0a1F80ff", "P-1\tC-1\tPOWER\t42.5\tCS-1\n", "P-2\tC-2\tSIGNAL\t7\tCS-3\n"));
		// Only this variant sends a filter, and its last column is `CI_CSect_List_FilterName`
		// rather than `CI_CSect_List_Name`.
		assertSent("ECDB_CablePullReport", "ECDB_filter_MainKS", "CI_PartNumber", "Cable_name", "CI_CableType", "CI_Total_Length", "CI_CSect_List_FilterName");
	}

	@Test
	void failedExecutionGivesEmptyArray() {
		// The cast makes the varargs array itself null, rather than an array holding one null
		// line, so the handler returns null and execution fails.
		assertEquals("[]", run(LCAEcdbReportServices::getKeyStationReport, "0a1F80ff", (String[]) null));
	}

	@Test
	void uuidIsSentAsHexPairs() {
		// The odd trailing "7" does not add a fifth byte; the first eight characters still give
		// the same four bytes.
		run(LCAEcdbReportServices::getCableLengthReport, "0a1F80ff7");
		assertArrayEquals(UUID_BYTES, (byte[]) sent.get("Param0"));
		// "g" is not a hex digit, so parsing the second pair throws `NumberFormatException`.
		assertThrows(NumberFormatException.class, () -> run(LCAEcdbReportServices::getCableLengthReport, "0a1g"));
	}
}
