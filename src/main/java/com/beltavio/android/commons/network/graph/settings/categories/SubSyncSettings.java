/*
 * Holds three flags for skipping parts of a sub sync, all off by default. Its builder can only
 * turn each flag on, and it edits and returns the same instance.
 */
package com.beltavio.android.commons.network.graph.settings.categories;

/**
 * Defines a set of options for sub syncs
 */

public class SubSyncSettings {

	public boolean skipStaticMaps;
	public boolean skipBinaries;
	public boolean skipCheckingExistingFilesBinaries;

	public SubSyncSettings() {
		skipStaticMaps = false;
		skipBinaries = false;
		skipCheckingExistingFilesBinaries = false;
	}

	public static class Builder {

		private SubSyncSettings mOptions;

		public Builder() {
			this.mOptions = new SubSyncSettings();
		}

		public SubSyncSettings build() {
			return mOptions;
		}

		public Builder skipBinaries() {
			mOptions.skipBinaries = true;

			return this;
		}

		public Builder skipStaticMaps() {
			mOptions.skipStaticMaps = true;

			return this;
		}

		/**
		 * The method name says "File" while the field says "Files". Both refer to the same flag.
		 */
		public Builder skipCheckingExistingFileBinaries() {
			mOptions.skipCheckingExistingFilesBinaries = true;

			return this;
		}
	}
}
