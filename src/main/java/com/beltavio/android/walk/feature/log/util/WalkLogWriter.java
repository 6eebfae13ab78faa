/*
 * Writes walk logs to disk by listening on the LogBus. A walk Start event creates a file in the
 * private walk log folder and makes it current, and each subscribed event type is then appended to
 * that file as one line. An End or Cancel event writes itself and clears the current file. Events
 * that arrive while no file is current are dropped. mLogFile is the state shared by all
 * subscriptions. The writer must be constructed before a walk starts, because the bus delivers
 * only events sent after subscribing.
 */
package com.beltavio.android.walk.feature.log.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.crashlytics.android.Crashlytics;
import com.beltavio.android.commons.util.LibApp;
import com.beltavio.android.network.log.SLog;
import com.beltavio.android.utils.io.FileService;
import com.beltavio.android.utils.io.FolderLocations;
import com.beltavio.android.walk.feature.log.data.events.AppEvent;
import com.beltavio.android.walk.feature.log.data.events.BaseLogEvent;
import com.beltavio.android.walk.feature.log.data.events.DataEvent;
import com.beltavio.android.walk.feature.log.data.events.LiveEvent;
import com.beltavio.android.walk.feature.log.data.events.PerformanceEvent;
import com.beltavio.android.walk.feature.log.data.events.ServiceEvent;
import com.beltavio.android.walk.feature.log.data.events.StopwatchEvent;
import com.beltavio.android.walk.feature.log.data.events.SyncEvent;
import com.beltavio.android.walk.feature.log.data.events.WalkEvent;
import com.beltavio.android.walk.feature.log.data.events.location.LocationEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class WalkLogWriter {

  /**
   * This value is passed, together with the walk log folder, to FileService.limitFolder each time
   * a walk starts.
   */
  private static final int MAX_NUMBER_WALK_LOGS = 30;
  private File mLogFile;

  private Disposable mPerformanceSubscription;

  @SuppressLint("CheckResult")
  public WalkLogWriter() {
    LogBus logBus = LogBus.getInstance();

    // Apart from Start, End and Cancel, every subscription observes on its own io worker. Events of
    // different types can therefore be written in a different order than they were sent.
    // Start, End and Cancel share the single thread, so a walk's end is handled before the next start.
    logBus.getEvent(WalkEvent.Start.class)
      .observeOn(Schedulers.single())
      .subscribe(this::startWalk, this::onError);

    logBus.getEvent(WalkEvent.End.class)
      .observeOn(Schedulers.single())
      .subscribe(this::finishWalk, this::onError);

    logBus.getEvent(WalkEvent.Resume.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    // Cancel is handled exactly like End: the event is written and the current file is cleared.
    logBus.getEvent(WalkEvent.Cancel.class)
      .observeOn(Schedulers.single())
      .subscribe(this::finishWalk, this::onError);

    logBus.getEvent(WalkEvent.Stop.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getEvent(LocationEvent.Filter.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getEvent(LocationEvent.Location.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    // Value events are selected by identifier rather than by class, through LogBus.getValueEvent.
    logBus.getValueEvent(1)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getValueEvent(0)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    // value event 2 carries the timezone offset sent in startWalk
    logBus.getValueEvent(2)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getEvent(DataEvent.UserInfo.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getEvent(DataEvent.PetInfo.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getEvent(DataEvent.WalkInfo.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getEvent(AppEvent.Background.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getEvent(AppEvent.Foreground.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getEvent(AppEvent.Logout.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getEvent(AppEvent.WalkActivityDestroyed.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getEvent(ServiceEvent.Bind.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getEvent(ServiceEvent.Unbind.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getEvent(ServiceEvent.StartService.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getEvent(ServiceEvent.StopService.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getEvent(ServiceEvent.EndService.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getEvent(ServiceEvent.Crash.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getEvent(ServiceEvent.StartCommand.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getEvent(SyncEvent.Start.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getEvent(SyncEvent.Finished.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getEvent(StopwatchEvent.Start.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getEvent(StopwatchEvent.Resume.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getEvent(StopwatchEvent.ResumeFromCrash.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getEvent(StopwatchEvent.Stop.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getEvent(LiveEvent.Click.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getEvent(LiveEvent.Discard.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getEvent(LiveEvent.End.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getEvent(LiveEvent.InitialLocationUpload.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getEvent(LiveEvent.LocationUpload.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getEvent(LiveEvent.LocationUploadFailed.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getEvent(LiveEvent.Reshare.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getEvent(LiveEvent.Start.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getEvent(LiveEvent.PeePooUploaded.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getEvent(LiveEvent.ImageUploaded.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getEvent(LiveEvent.ImageUploadFailed.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);

    logBus.getEvent(LiveEvent.ShareStartFailure.class)
      .observeOn(Schedulers.io())
      .subscribe(this::addEventToLog, this::onError);
  }

  private void addEventToLog(BaseLogEvent event) {
    // local copy, the field may be reset by another subscription's thread
    File logFile = mLogFile;
    // This covers events handled before the first Start and after an End or Cancel. They are
    // dropped without any error.
    if (logFile == null) {
      return;
    }

    try {
      // The file is opened in append mode and closed again for every event, so each line is
      // written out at once and no writer is held open between events.
      BufferedWriter writer = new BufferedWriter(new FileWriter(logFile, true));
      writer.append(event.getEventString());
      writer.newLine();
      writer.close();
    } catch (IOException e) {
      // A failed write only prints the stack trace. The event is lost, and the subscription keeps
      // running.
      e.printStackTrace();
    }
  }

  private void finishWalk(BaseLogEvent event) {
    // The End or Cancel event is written before the file is cleared, so it lands in the walk's
    // log. Events from io threads handled after this point are dropped.
    addEventToLog(event);
    mLogFile = null;

    if (mPerformanceSubscription != null) {
      mPerformanceSubscription.dispose();
    }
  }

  /**
   * RxJava calls this after a consumer throws, and by then that subscription has ended, so this
   * writer no longer handles that event type.
   */
  private void onError(Throwable throwable) {
    SLog.e("Error during processing of a log event");
    Crashlytics.log("Error during processing of a log event");
    Crashlytics.logException(throwable);
  }

  private void readMemory() {
    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    ActivityManager activityManager = (ActivityManager) LibApp.getContext()
      .getSystemService(Context.ACTIVITY_SERVICE);
    activityManager.getMemoryInfo(memoryInfo);

    long totalMem;
    long availMemMb = memoryInfo.availMem / 1048576L;
    if (memoryInfo.lowMemory) {
      LogBus.getInstance().send(new PerformanceEvent.LowMemory());
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      totalMem = memoryInfo.totalMem / 1048576L;
      LogBus.getInstance().send(new PerformanceEvent.Memory(availMemMb, totalMem));
    } else {
      LogBus.getInstance().send(new PerformanceEvent.Memory(availMemMb));
    }
  }

  private void startWalk(WalkEvent.Start event) {
    // The file name comes from the Start event. Assigning the field switches logging to the new
    // file even if no End came before it. If a file with that name already exists, createNewFile
    // keeps it, and later lines are appended to it.
    mLogFile = new File(FolderLocations.Private.Log.walk(), event.getFileName());
    try {
      mLogFile.createNewFile();
    } catch (IOException e) {
      // A failed create is only printed. The field stays set, and later appends try to open the
      // file themselves through FileWriter.
      e.printStackTrace();
    }

    // This runs after the new file is created, so the new log is among the files in the folder
    // when the limit is applied.
    FileService.getInstance().limitFolder(MAX_NUMBER_WALK_LOGS, FolderLocations.Private.Log.walk());

    // The Start event is written as soon as the file is current.
    addEventToLog(event);

    Date timeNow = new Date();
    // The offset is taken for the current instant, so daylight saving time is included. For
    // example, 7,200,000 ms gives 2 hours, while a zone at minus three and a half hours
    // (-12,600,000 ms) truncates to -3.
    long offsetMs = TimeZone.getDefault().getOffset(timeNow.getTime());
    long offsetHours = TimeUnit.MILLISECONDS.toHours(offsetMs);
    // Sent back through the bus, this value reaches the writer's own identifier-2 subscription on
    // an io thread. It is appended to the log only if the file is still current at that moment.
    LogBus.getInstance().send(new DataEvent.Value<>(2, offsetHours));
  }
}
