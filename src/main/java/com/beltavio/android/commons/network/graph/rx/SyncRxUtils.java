/*
 * Provides helpers for the sync graph. One turns the selective-sync entries from Metadata into
 * SchemaTable objects. The other runs a table-entry sync, blocks until it finishes and reduces the
 * outcome to a boolean.
 */
package com.beltavio.android.commons.network.graph.rx;

import com.annimon.stream.Stream;
import com.beltavio.android.commons.network.graph.SyncService;
import com.beltavio.android.commons.network.metadata.Metadata;
import com.beltavio.android.commons.network.metadata.SchemaTable;

import java.util.Collection;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class SyncRxUtils {

	/**
	 * The JSONArray is fetched when this method is called. The mapping runs only when the returned
	 * stream is consumed. Entries that throw JSONException or have no matching schema table become
	 * null and are filtered out.
	 */
	public static Stream<SchemaTable> getSyncSchemaTables() {
		JSONArray selectiveSync = Metadata.getSelectiveSync();
		return Stream.range(0, selectiveSync.length())
				.map(i -> jsonToSchemaTable(i, selectiveSync))
				.filter(SyncRxUtils::filterTables);
	}

	private static SchemaTable jsonToSchemaTable(int i, JSONArray selectiveSync) {
		SchemaTable table = null;

		try {
			// Only JSONException is caught; each element is cast to String. The name after the
			// last dot is used: "a.b.Orders" gives lastIndexOf 3, so substring(4) is "Orders". A
			// name with no dot gives -1 + 1 = 0, so the whole name is used.
			String tableName = ((String) selectiveSync.get(i));
			table = Metadata.getSchemaTable(
					tableName.substring(tableName.lastIndexOf(".") + 1, tableName.length()));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return table;
	}

	private static boolean filterTables(SchemaTable table) {
		return table != null;
	}

	/**
	 * Blocks the calling thread. Completion maps to true and any error to false; the error itself
	 * is discarded.
	 */
	public static Boolean blockingTablesSync(HashMap<String, Collection<Long>> tablesEntries) {
		return SyncService
				.syncTableEntry(tablesEntries)
				.toSingleDefault(true)
				.onErrorReturnItem(false)
				.blockingGet();
	}
}
