/*
 * Lists the log targets for method logs, empty by default. The builder appends to that list and
 * returns the same instance.
 */
package com.beltavio.android.commons.network.graph.settings.categories.logs;

import com.beltavio.android.commons.network.graph.log.LogTarget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MethodLogSettings {

	public List<LogTarget> logTargets;

	public MethodLogSettings() {
		logTargets = new ArrayList<>();
	}

	public static class Builder {

		private MethodLogSettings mOptions;

		public Builder() {
			mOptions = new MethodLogSettings();
		}

		/**
		 * Each call appends, so repeated calls accumulate targets and duplicates are kept; an
		 * empty argument list adds nothing.
		 */
		public Builder logTo(LogTarget... logTargets) {
			mOptions.logTargets.addAll(Arrays.asList(logTargets));

			return this;
		}

		public MethodLogSettings build() {
			return mOptions;
		}
	}
}
