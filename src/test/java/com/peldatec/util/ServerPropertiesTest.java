/*
 * Exercises ServerProperties against a temporary properties file. Each test points the static path
 * at a fresh file, sets values, saves them and reads them back, and also checks that
 * Util.isProvidedMySql accepts only one exact combination of connection settings. The path and the
 * system properties are shared by the whole JVM, so they are saved before each test and restored
 * after it.
 */
package com.peldatec.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dortevia.util.DbConfig;
import com.dortevia.util.PropertyConst;
import com.peldatec.security.Encryptor;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerPropertiesTest {

    /**
     * These are the keys the tests set. restore clears each one from the system properties so that
     * later tests fall back to defaults.
     */
    private static final PropertyConst[] DB = {PropertyConst.DB_HOST, PropertyConst.DB_PORT,
            PropertyConst.DB_USERNAME, PropertyConst.DB_PASSWORD, PropertyConst.HIBERNATE_POOL_MAX_SIZE};

    @TempDir
    Path dir;
    private String originalPath;

    @BeforeEach
    void useTempFile() {
        // The original path is captured before it is replaced, so restore can put it back.
        originalPath = ServerProperties.serverPropertiesPath;
        ServerProperties.setServerPropertiesPath(dir.resolve("eve.properties").toString());
    }

    @AfterEach
    void restore() {
        // setProperty and loading both copy values into the system properties.
        for (PropertyConst p : DB) {
            System.clearProperty(p.getName());
        }
        ServerProperties.setServerPropertiesPath(originalPath);
    }

    @Test
    void writesAndReadsBack() {
        ServerProperties.setProperty(PropertyConst.DB_HOST, "db.example");
        ServerProperties.setProperty(PropertyConst.HIBERNATE_POOL_MAX_SIZE, 7);
        ServerProperties.saveProperties();
        assertTrue(dir.resolve("eve.properties").toFile().exists());

        // With the system property cleared and the path set again, DB_HOST can only come from the
        // file saved above. The next assertion shows that reading it copies it back into the
        // system properties.
        System.clearProperty(PropertyConst.DB_HOST.getName());
        ServerProperties.setServerPropertiesPath(dir.resolve("eve.properties").toString());
        assertEquals("db.example", ServerProperties.getProperty(PropertyConst.DB_HOST));
        assertEquals("db.example", System.getProperty(PropertyConst.DB_HOST.getName()));
        // A value stored as an int reads back as the same int.
        assertEquals(7, ServerProperties.getPropertyInteger(PropertyConst.HIBERNATE_POOL_MAX_SIZE));
        // OS comes from the JVM's os.name property, not from the file.
        assertEquals(System.getProperty("os.name"), ServerProperties.getProperty(PropertyConst.OS));
        // Unset: the constant's default.
        assertEquals("3305", ServerProperties.getProperty(PropertyConst.DB_PORT));
    }

    @Test
    void providedMySqlOnlyWithDefaultsAndItsPassword() {
        // isProvidedMySql holds only when host, port, user and password all match together.
        // Changing the port alone, or the password alone, makes it false.
        ServerProperties.setProperty(PropertyConst.DB_HOST, "LOCALHOST");
        ServerProperties.setProperty(PropertyConst.DB_PORT, "3305");
        ServerProperties.setProperty(PropertyConst.DB_USERNAME, "root");
        ServerProperties.setProperty(PropertyConst.DB_PASSWORD, DbConfig.MY_PW);
        assertTrue(Util.isProvidedMySql());

        ServerProperties.setProperty(PropertyConst.DB_PORT, "3306");
        assertFalse(Util.isProvidedMySql());

        ServerProperties.setProperty(PropertyConst.DB_PORT, "3305");
        ServerProperties.setProperty(PropertyConst.DB_PASSWORD, Encryptor.getInstance().encrypt("other"));
        assertFalse(Util.isProvidedMySql());
    }
}
