package com.beltavio.android.commons.network.graph.settings.categories.statistics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What SyncStatistics prints at the end of a sync: the tables found, the sub sync durations and the
 * timings of the methods whose names match one of methodNames (regular expressions).
 */
public class StatisticsSettings {

	public List<String> methodNames = new ArrayList<>();
	public boolean logFoundTables;
	public boolean logSubSyncs;

	public static class Builder {

		private final StatisticsSettings mOptions = new StatisticsSettings();

		/** Without names, every method. */
		public Builder logMethods(String... methodNames) {
			mOptions.methodNames.addAll(methodNames.length == 0 ? Arrays.asList(".*") : Arrays.asList(methodNames));
			return this;
		}

		public Builder logFoundTables() {
			mOptions.logFoundTables = true;
			return this;
		}

		public Builder logSubSyncs() {
			mOptions.logSubSyncs = true;
			return this;
		}

		public StatisticsSettings build() {
			return mOptions;
		}
	}
}
