/*
 * Tests the priority queue's order and its waiting take, the file-lock mutex, and two lookups in
 * URLConst and Util. The queue is filled with mixed priorities and drained, then a pool thread
 * waits on the empty queue until an item is added. The mutex test checks that two instances on one
 * file exclude each other. It also reads /proc/self/fd to check that unlocking closes the file,
 * which needs a system that provides that directory.
 */
package com.peldatec.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConcurrencyUtilTest {

    @Test
    void priorityQueueOrdersAndWaits() throws Exception {
        PriorityQueue queue = new PriorityQueue();
        queue.add("low", 1);
        queue.add("high", 5);
        queue.add("low2", 1);
        queue.add("mid", 3);
        // Higher priority leaves first, and equal priorities leave in the order they were added,
        // so low comes before low2.
        assertEquals("high", queue.next());
        assertEquals("mid", queue.next());
        assertEquals("low", queue.next());
        assertEquals("low2", queue.next());
        // next() on an empty queue returns null without waiting.
        assertNull(queue.next());

        CompletableFuture<Object> waiting = CompletableFuture.supplyAsync(() -> queue.next(true));
        // The pause lets the pool thread reach its wait. A future that is not yet done shows the
        // thread is blocked rather than having returned null.
        Thread.sleep(100);
        assertFalse(waiting.isDone());
        queue.add("late", 2);
        assertEquals("late", waiting.get(5, TimeUnit.SECONDS));
    }

    @Test
    void secondMutexOnSameFileCannotLock(@TempDir Path dir) throws IOException {
        String file = dir.resolve("app.lck").toString();
        LockMutex first = new LockMutex(file);
        LockMutex second = new LockMutex(file);
        assertTrue(first.lock());
        // The second instance is refused while the first holds the lock, and gets it once the
        // first unlocks.
        assertFalse(second.lock());
        first.unlock();
        assertTrue(second.lock());
        second.unlock();
        // unlocked mutexes hold the file open no longer, and lock again
        try (Stream<Path> fds = Files.list(Path.of("/proc/self/fd"))) {
            // No descriptor open in this process may still point at the lock file.
            assertFalse(fds.anyMatch(fd -> file.equals(readLink(fd))));
        }
        assertTrue(first.lock());
        first.unlock();
    }

    private static String readLink(Path fd) {
        try {
            return Files.readSymbolicLink(fd).toString();
        } catch (IOException e) {
            // A descriptor that closes between the listing and the read gives null, which matches
            // no path.
            return null;
        }
    }

    @Test
    void urlAndFeatureChecks() {
        // The transaction id is placed into the refund URL's path.
        assertEquals("https://apiprod.fattlabs.com/transaction/T9/refund", URLConst.EXT_STAX_PAY_REFUND.getUrl("T9"));

        // The build sets FishbowlDev=testFeature for the test JVM.
        assertTrue(Util.checkFeature("testFeature"));
        assertFalse(Util.checkFeature("otherFeature"));
        // A system property with the feature's name set to true enables that feature too. It is
        // cleared in finally.
        System.setProperty("otherFeature", "true");
        try {
            assertTrue(Util.checkFeature("otherFeature"));
        } finally {
            System.clearProperty("otherFeature");
        }
    }
}
