/*
 * ScheduleTask passes its context and event to upload here.
 */
package app.dispatch;

import app.runtime.Event;
import app.runtime.TransportContext;

public interface Uploader {
    void upload(TransportContext context, Event event);
}
