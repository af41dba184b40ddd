/*
 * Writes queued messages to the debug log on whatever thread runs it, so callers of log only
 * append to a synchronized list. run takes entries from the front, polls once a second while the
 * list is empty, and ends only when interrupted during that sleep.
 */
package com.dortevia.qb;

import com.dortevia.util.logging.FBLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class NexusLogger implements Runnable {

    /**
     * Uses NexusConnectionManager's logger, so these entries appear under that class's name.
     */
    private static final Logger LOGGER = FBLogger.getLogger(com.dortevia.qb.NexusConnectionManager.class);
    private List<String> toLog = Collections.synchronizedList(new ArrayList<String>());

    public void log(String logMe) {
        toLog.add(logMe);
    }

    @Override
    public void run() {
        boolean loop = true;
        while (loop) {
            if (!toLog.isEmpty()) {
                // get and remove are separate calls; this works only because a single running
                // thread removes entries, while log only appends at the end.
                String logMe = toLog.get(0);
                toLog.remove(0);
                LOGGER.log(Level.DEBUG, logMe);
            } else {
                try {
                    TimeUnit.SECONDS.sleep(1);
                } catch (InterruptedException e) {
                    loop = false;
                }
            }
        }
    }
}
