package com.beltavio.android.commons.network.graph.settings.categories.statistics;

/**
 * Which collected errors are printed at the end of a sync. Both are off by default.
 */
public class ErrorSettings {

	public boolean printSyncErrors;
	public boolean printErrors;

	public static class Builder {

		private final ErrorSettings mOptions = new ErrorSettings();

		public Builder printSyncErrors() {
			mOptions.printSyncErrors = true;
			return this;
		}

		public Builder printErrors() {
			mOptions.printErrors = true;
			return this;
		}

		public ErrorSettings build() {
			return mOptions;
		}
	}
}
