/*
 * Carries general sync options: a retry count that defaults to 3, plus file-logging and first-sync
 * flags. Its builder edits a single defaulted instance.
 */
package com.beltavio.android.commons.network.graph.settings.categories;

/**
 * General settings
 */

public class GeneralSettings {

	public int retryCount;
	public boolean logToFile;
	public boolean isFirstSync;

	public GeneralSettings() {
		this.retryCount = 3;
		logToFile = false;
		isFirstSync = false;
	}

	public static class Builder {

		private GeneralSettings mOptions;

		public Builder() {
			this.mOptions = new GeneralSettings();
		}

		public Builder retryCount(int count) {
			mOptions.retryCount = count;
			return this;
		}

		/**
		 * Returns the instance the builder keeps editing, so later builder calls still change it.
		 */
		public GeneralSettings build() {
			return mOptions;
		}

		/**
		 * Can only switch file logging on; the default is off.
		 */
		public Builder logToFile() {
			mOptions.logToFile = true;
			return this;
		}

		public Builder firstSync(boolean firstSync) {
			mOptions.isFirstSync = firstSync;
			return this;
		}
	}
}
