/*
 * Maps each RxLog.Type to the log targets allowed for that type. canLog answers whether a given
 * type may be written to a given target, and a type that was never configured logs nowhere.
 */
package com.beltavio.android.commons.network.graph.settings.categories.logs;

import androidx.annotation.NonNull;

import com.beltavio.android.commons.network.graph.log.LogTarget;
import com.beltavio.android.commons.network.graph.log.subsyncs.RxLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SubSyncLogSettings {

	private HashMap<RxLog.Type, List<LogTarget>> logTargetList;

	public SubSyncLogSettings() {
		logTargetList = new HashMap<RxLog.Type, List<LogTarget>>();
	}

	public static class Builder {

		SubSyncLogSettings mOptions;

		public Builder() {
			mOptions = new SubSyncLogSettings();
		}


		/**
		 * A second call for the same type replaces the earlier list instead of merging with it.
		 * The stored list is a fixed-size view of the argument array.
		 */
		public Builder logSubSyncTo(RxLog.Type type, LogTarget... logTargets) {

			mOptions.logTargetList.put(type, Arrays.asList(logTargets));

			return this;
		}

		public SubSyncLogSettings build() {
			return mOptions;
		}

	}

	/**
	 * Example: with logSubSyncTo(t, A) configured, canLog(t, A) is true, canLog(t, B) is false,
	 * and an unconfigured type gets null from the map and so returns false.
	 */
	public boolean canLog(@NonNull RxLog.Type logType, @NonNull LogTarget logTarget) {

		List<LogTarget> logTargets = logTargetList.get(logType);

		return logTargets != null && logTargets.contains(logTarget);

	}
}
