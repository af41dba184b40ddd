/*
 * Checks the logging helpers. AccountingLogger's calls must reach the log4j logger named after its
 * class with an "Accounting - " prefix and any throwable's message appended, and FBLogger in test
 * mode must hand out loggers that are switched off. Log4jProperties must write a property to its
 * file and read it back once its cache is dropped. Each test restores what it changes: the
 * appender and levels, the test flag, and the properties file's earlier contents.
 */
package com.dortevia.util.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.peldatec.util.Log4jProperties;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.jupiter.api.Test;

class LoggingTest {

    @Test
    void accountingLoggerPrefixesAndSetTestSilences() {
        List<String> seen = new ArrayList<>();
        // Records each event's level and message, so the assertion sees exactly what reached the
        // logger.
        AppenderSkeleton appender = new AppenderSkeleton() {
            protected void append(LoggingEvent event) { seen.add(event.getLevel() + " " + event.getMessage()); }
            public void close() { }
            public boolean requiresLayout() { return false; }
        };
        Logger accounting = Logger.getLogger(AccountingLogger.class.getName());
        accounting.addAppender(appender);
        // DEBUG lets the debug call through whatever level the configuration sets.
        accounting.setLevel(Level.DEBUG);
        try {
            AccountingLogger.error("post failed", new IllegalStateException("no account"));
            AccountingLogger.debug("posted");
        } finally {
            accounting.removeAppender(appender);
            // A null level makes the logger inherit its level from its parents again.
            accounting.setLevel(null);
        }
        assertEquals(List.of("ERROR Accounting - post failed - no account", "DEBUG Accounting - posted"), seen);

        FBLogger.setTest(true);
        try {
            assertEquals(Level.OFF, FBLogger.getLogger("LoggingTest.silenced").getLevel());
        } finally {
            FBLogger.setTest(false);
            // Test mode left this logger's level at OFF, and the logger outlives the test, so its
            // level is set back to inherited.
            Logger.getLogger("LoggingTest.silenced").setLevel(null);
        }
    }

    @Test
    void log4jPropertiesSaveAndReload() throws Exception {
        File file = new File(Log4jProperties.propertiesFullPathName);
        // Keeps the file's earlier bytes, or null if there was no file, so finally can restore or
        // delete it.
        byte[] before = file.exists() ? Files.readAllBytes(file.toPath()) : null;
        // The private static cache is opened by reflection so the test can empty it.
        Field cache = Log4jProperties.class.getDeclaredField("properties");
        cache.setAccessible(true);
        try {
            Log4jProperties.setProperty("log4j.logger.LoggingTest", "DEBUG");
            Log4jProperties.saveProperties();
            Properties stored = new Properties();
            try (FileInputStream in = new FileInputStream(file)) {
                stored.load(in);
            }
            assertEquals("DEBUG", stored.getProperty("log4j.logger.LoggingTest"));

            // Drop the cached copy so the next read loads the file again.
            cache.set(null, null);
            assertEquals("DEBUG", Log4jProperties.getProperty("log4j.logger.LoggingTest"));
            // A key absent from the file gives null.
            assertNull(Log4jProperties.getProperty("log4j.logger.Missing"));
        } finally {
            // Empties the cache again so nothing read later still holds this test's property once
            // the file is restored.
            cache.set(null, null);
            if (before == null) {
                Files.deleteIfExists(file.toPath());
            } else {
                Files.write(file.toPath(), before);
            }
        }
    }
}
