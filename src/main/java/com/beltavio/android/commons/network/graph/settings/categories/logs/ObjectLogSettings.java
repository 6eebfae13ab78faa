/*
 * Configures object logging with a list of log targets and a global-message-prefix flag. Both
 * start empty or off, and the builder edits one instance.
 */
package com.beltavio.android.commons.network.graph.settings.categories.logs;

import com.beltavio.android.commons.network.graph.log.LogTarget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ObjectLogSettings {

	public List<LogTarget> logTargets;

	public boolean globalMessagePrefix;

	public ObjectLogSettings() {
		logTargets = new ArrayList<>();
		globalMessagePrefix = false;
	}

	public static class Builder {

		private ObjectLogSettings mOptions;

		public Builder() {
			mOptions = new ObjectLogSettings();
		}

		/**
		 * Appends on every call, so targets from earlier calls stay and duplicates are kept.
		 */
		public Builder logTo(LogTarget... logTargets) {
			mOptions.logTargets.addAll(Arrays.asList(logTargets));

			return this;
		}

		/**
		 * Can only switch the prefix on.
		 */
		public Builder globalMessagePrefix() {
			mOptions.globalMessagePrefix = true;
			return this;
		}

		public ObjectLogSettings build() {
			return mOptions;
		}
	}
}
