/*
 * A process-wide event bus: any code sends objects through one PublishSubject, and subscribers
 * select events by class or, for value events, by a numeric identifier. Subscribers receive only
 * what is sent after they subscribe.
 */
package com.beltavio.android.walk.feature.log.util;

import com.beltavio.android.walk.feature.log.data.events.DataEvent;
import com.beltavio.android.walk.feature.log.data.filter.ValueEventFilter;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class LogBus {

  private static LogBus sInstance;

  /**
   * toSerialized lets send be called from several threads without overlapping onNext calls.
   */
  private final Subject<Object> _bus = PublishSubject.create().toSerialized();

  public static LogBus getInstance() {
    if (sInstance == null) {
      sInstance = new LogBus();
    }

    return sInstance;
  }

  public <T> Observable<T> getEvent(Class<T> eventType) {
    return _bus.ofType(eventType);
  }

  public <T> Observable<DataEvent.Value<T>> getValueEvent(int identifier) {
    return _bus.compose(new ValueEventFilter<>(identifier));
  }


  public void send(Object o) {
    _bus.onNext(o);
  }
}
