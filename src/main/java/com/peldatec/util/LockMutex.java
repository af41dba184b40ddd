/*
 * Guards work across processes with an exclusive lock on a file, Lock.lck in the working directory
 * by default. The constructor creates the file if it is absent and opens a read-write channel.
 * lock makes one non-blocking attempt and reports whether it succeeded, and unlock releases the
 * lock and closes the channel, which the next lock reopens. I/O failures are logged rather than
 * thrown.
 */
package com.peldatec.util;

import com.dortevia.util.logging.FBLogger;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class LockMutex {

   // Default lock file name
   public final static String LOCK_NAME = "Lock.lck";

   private static final Logger LOGGER = FBLogger.getLogger(LockMutex.class);

   // The lock
   private FileLock lock = null;

   private FileChannel fc = null;

   private final File lockFile;

   public LockMutex() {
      this(LOCK_NAME);
   }

   public LockMutex(String lockFilename) {
      lockFile = new File(lockFilename);
      try {
         lockFile.createNewFile();
         RandomAccessFile raFile = new RandomAccessFile(lockFile, "rw");
         this.fc = raFile.getChannel();
      }
      catch(IOException e) {
         LOGGER.log(Level.ERROR, e.getMessage(), e);
      }
   } // LockMutex()

   public boolean lock() {
      boolean canLock = false;
      try {
         // unlock closed the channel; a later lock opens it again
         if (!fc.isOpen()) {
            this.fc = new RandomAccessFile(lockFile, "rw").getChannel();
         }
         // tryLock returns null when another process holds the lock; a lock that overlaps one
         // already held in this JVM throws instead, and the catch turns that into false.
         FileLock newLock = fc.tryLock();
         if (newLock != null) {
            this.lock = newLock;
            canLock = true;
         } else {
            LOGGER.log(Level.INFO, "File is locked.");
         }
      }
      catch(Exception e) {
         LOGGER.log(Level.ERROR, e.getMessage(), e);
      }
      return canLock;
   } // lock()

   public void unlock() {
      try {
         lock.release();
         fc.close();
      }
      catch(Exception e) {
         LOGGER.log(Level.ERROR, e.getMessage(), e);
      }
   } // unlock()
}
