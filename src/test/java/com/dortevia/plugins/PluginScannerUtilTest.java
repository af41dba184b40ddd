/*
 * Builds throwaway plugin jars in a temporary tree and points user.dir two folders below the
 * plugins folder before reading PluginScannerUtil's package map. The scanner caches its result in
 * a static field, so each case clears that field through reflection before scanning and again
 * afterwards. user.dir is put back so later tests see the real working folder.
 */
package com.dortevia.plugins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PluginScannerUtilTest {

    @TempDir
    Path root;

    private final String userDir = System.getProperty("user.dir");

    @AfterEach
    void restore() throws Exception {
        System.setProperty("user.dir", userDir);
        clearCache();
    }

    /** The scan result is cached for the JVM; each case starts from a fresh scan. */
    private static void clearCache() throws Exception {
        Field cache = PluginScannerUtil.class.getDeclaredField("pluginPackageMap");
        cache.setAccessible(true);
        // Setting the static field to null, with null as the target, makes the next call scan
        // again.
        cache.set(null, null);
    }

    /**
     * Entries are written empty because the scan needs only their names.
     */
    private static void jar(Path path, String... entries) throws Exception {
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(path.toFile()))) {
            for (String entry : entries) {
                jar.putNextEntry(new JarEntry(entry));
                jar.closeEntry();
            }
        }
    }

    @Test
    void pluginJarsTwoLevelsUpGiveTheirPackages() throws Exception {
        Path plugins = Files.createDirectories(root.resolve("plugins"));
        // Only .class entries count: the text resource and the directory entry add nothing, and
        // the two classes in p/a give one package.
        jar(plugins.resolve("one.jar"), "p/a/A.class", "p/a/B.class", "p/b/C.class", "res/x.txt", "p/c/");
        jar(plugins.resolve("two.jar"), "q/D.class", "module-info.class");
        System.setProperty("user.dir", Files.createDirectories(root.resolve("x/y")).toString());
        clearCache();

        // a class at a jar's root is in the unnamed package ""
        assertEquals(Map.of("one.jar", Set.of("p.a", "p.b"), "two.jar", Set.of("q", "")), PluginScannerUtil.getPluginPackageMap());
        // The combined set is the union of every jar's packages plus com.dortevia.plugins, which
        // is present even with no jars, as the next case shows.
        assertEquals(Set.of("p.a", "p.b", "q", "", "com.dortevia.plugins"), PluginScannerUtil.getAllPluginPackageSet());
    }

    @Test
    void noPluginFolderGivesEmptyMap() throws Exception {
        // root/x/y exists but root/plugins does not, so the scan finds no folder.
        System.setProperty("user.dir", Files.createDirectories(root.resolve("x/y")).toString());
        clearCache();

        assertTrue(PluginScannerUtil.getPluginPackageMap().isEmpty());
        assertEquals(Set.of("com.dortevia.plugins"), PluginScannerUtil.getAllPluginPackageSet());
    }
}
