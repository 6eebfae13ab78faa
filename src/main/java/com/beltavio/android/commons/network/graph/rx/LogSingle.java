/*
 * Wraps a custom subscribe routine in an RxJava Single and records a method log and error
 * statistics for each outcome. A subclass of OnSubscribe implements call and reports its result
 * through the LogSingleSubscriber it receives. That subscriber updates SyncErrorStatistics on
 * error, posts the shared methodLog to the callback that LogSingle registers in its constructor,
 * and then forwards the result to the real emitter. The fluent setters only store the log
 * consumer, error consumer and fallback function. single and value read these when they run, so
 * set them first.
 */
package com.beltavio.android.commons.network.graph.rx;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.Optional;
import com.beltavio.android.commons.network.graph.SyncService;
import com.beltavio.android.commons.network.graph.errors.SyncException;
import com.beltavio.android.commons.network.graph.log.MethodLog;
import com.beltavio.android.commons.network.graph.log.SyncErrorStatistics;
import com.beltavio.android.commons.network.graph.log.SyncStatistics;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class LogSingle<T> {

	private final OnSubscribe<T> mOnSubscribe;
	private Consumer<MethodLog>  mMethodLogAction;
	/**
	 * The default only prints the stack trace; doOnError replaces it rather than adding a second
	 * action.
	 */
	private Consumer<Throwable>  mDoOnErrorAction = new DefaultErrorAction();
	/**
	 * The default returns null, so value() yields null when the Single fails.
	 */
	private Function<Throwable, T> mResumeAction = new DefaultErrorReturn<>();

	private LogSingle (OnSubscribe<T> onSubscribe) {
		// The callback reads mMethodLogAction when a log is posted, not at construction, so log()
		// still takes effect after create. Exceptions from the consumer are printed and swallowed,
		// so the emitter call that follows in onError or onSuccess still happens.
		onSubscribe.register(log -> {
			if (mMethodLogAction != null) {
				try {
					if( SyncService.isLoggingEnabled) {
						mMethodLogAction.accept(log);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		this.mOnSubscribe = onSubscribe;
	}

	public static <T> LogSingle<T> create (OnSubscribe<T> onSubscribe) {
		return new LogSingle<T>(onSubscribe);
	}

	public LogSingle<T> doOnError (Consumer<Throwable> consumer) {
		this.mDoOnErrorAction = consumer;
		return this;
	}

	public LogSingle<T> log (Consumer<MethodLog> methodLogAction) {
		this.mMethodLogAction = methodLogAction;
		return this;
	}

	public LogSingle<T> onErrorReturn (Function<Throwable, T> resumeAction) {
		this.mResumeAction = resumeAction;
		return this;
	}

	public Single<T> single () {
		// The same OnSubscribe instance, and so the same methodLog object, serves every
		// subscription to every Single built here. doOnError only observes the error; it still
		// reaches the subscriber.
		return Single.create(mOnSubscribe).doOnError(mDoOnErrorAction);
	}

	/**
	 * A null result cannot tell a failure from a resume function that itself returned null.
	 */
	@Nullable
	public T value () {
		// This blocks the calling thread. Wrapping the result in Optional lets a null from
		// mResumeAction pass through the Single, because RxJava rejects null items. On error,
		// mDoOnErrorAction runs once, inside single().
		return single().map(Optional::ofNullable)
					   .onErrorResumeNext(throwable -> Single.just(Optional.ofNullable(mResumeAction.apply(throwable))))
					   .blockingGet()
					   .orElse(null);
	}

	// Default implementation of doOnError
	// It prints the stacktrace
	private static class DefaultErrorAction implements Consumer<Throwable> {

		@Override
		public void accept (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	// Default implementation of onErrorReturn method
	// It forwards null value
	private static class DefaultErrorReturn<T> implements Function<Throwable, T> {

		@Override
		public T apply(Throwable throwable) {
			return null;
		}
	}

	public static abstract class OnSubscribe<T> implements SingleOnSubscribe<T> {

		/**
		 * Public so that the subclass's call can record the method name and messages before
		 * reporting. postMethodLog reads getMethodName from it.
		 */
		public MethodLog methodLog = new MethodLog();
		/**
		 * Each OnSubscribe has its own MethodStat; postMethodLog pushes one method name into it
		 * per reported outcome while logging is enabled.
		 */
		private SyncStatistics.MethodStat mMethodStat = new SyncStatistics.MethodStat();

		private LogCallback mCallback;


		private void register (LogCallback callback) {
			this.mCallback = callback;
		}

		private void addError (String message) {
			if( SyncService.isLoggingEnabled){
				methodLog.addMessage("Error: " + message);
			}
		}

		/**
		 * When logging is disabled, neither the statistic nor the callback is touched.
		 */
		private void postMethodLog () {
			if( SyncService.isLoggingEnabled){
				mMethodStat.push(methodLog.getMethodName());
				if (mCallback != null) {
					mCallback.onMethodLog(methodLog);
				}
			}
		}

		/**
		 * The Single settles only when call reports through the wrapper; the raw emitter is not
		 * handed to the subclass.
		 */
		@Override public void subscribe (SingleEmitter<T> e) {
			call(new LogSingleSubscriber<>(e, this));
		}

		public abstract void call (LogSingleSubscriber<T> subscriber);

		public interface LogCallback {

			void onMethodLog (MethodLog log);
		}
	}

	public static class LogSingleSubscriber<T> {

		private SingleEmitter<? super T> mSingleSubscriber;
		private OnSubscribe<T>           mOnSubscribe;

		public LogSingleSubscriber (SingleEmitter<? super T> singleSubscriber, OnSubscribe<T> onSubscribe) {
			this.mSingleSubscriber = singleSubscriber;
			this.mOnSubscribe = onSubscribe;
		}

		/**
		 * The order is statistics, then log message, then posted log, then emitter, so the log
		 * consumer runs before downstream sees the error. SyncException counts as critical and
		 * anything else as a plain error, whether or not logging is enabled. A null message is
		 * appended as "Error: null".
		 */
		public void onError (@NonNull Throwable e) {
			if (e instanceof SyncException) {
				SyncErrorStatistics.getInstance().addCriticalError((SyncException) e);
				if (SyncService.isLoggingEnabled) {
					Log.e("SYNCLOG",
							"New critical error logged: " + e + " count:" + SyncErrorStatistics.getInstance().getCriticalErrorCount());
				}
			}
			else {
				SyncErrorStatistics.getInstance().addError(e);
			}
			mOnSubscribe.addError(e.getMessage());
			mOnSubscribe.postMethodLog();
			mSingleSubscriber.onError(e);
		}

		/**
		 * The value is emitted whether or not logging is enabled; only the log post depends on the
		 * flag.
		 */
		public void onSuccess (@NonNull T o) {
			if( SyncService.isLoggingEnabled){
				mOnSubscribe.postMethodLog();
			}
			mSingleSubscriber.onSuccess(o);
		}
	}
}
