package com.dortevia.plugins;

import com.dortevia.util.logging.FBLogger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.commons.lang3.SerializationUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class is a utility class that scans the plugins directory and
 * returns a list of all installed plugins and the packages that correlate to
 * each plugin
 *
 */
public class PluginScannerUtil {

    private static final Logger LOGGER = FBLogger.getLogger(PluginScannerUtil.class);

    /**
     * Filled once on first request and then reused, so files added to or removed from the plugins
     * directory later are not picked up.
     */
    private static Map<String, Set<String>> pluginPackageMap;

    /**
     * Retrieves a Map of plugin -> packages that make up each plugin
     *
     * @return Map
     */
    public static Map<String, Set<String>> getPluginPackageMap() {
        if(pluginPackageMap == null) {
            loadPluginClasses();
        }

        Map<String, Set<String>> returnMap = new HashMap<>();

        for(Map.Entry<String, Set<String>> entry : pluginPackageMap.entrySet()) {
            // Each set is serialized and copied, so callers cannot change the cached sets. The
            // cast holds because the loader only stores HashSet values.
            returnMap.put(entry.getKey(), SerializationUtils.clone((HashSet<String>) entry.getValue()));
        }

        return returnMap;
    }

    /**
     * Retrieves all of the packages that exist for all plugins
     *
     * @return Set<String>
     */
    public static Set<String> getAllPluginPackageSet() {
        Set<String> packageSet = new HashSet<>();
        Map<String, Set<String>> pluginPackageMap = getPluginPackageMap();

        for(Map.Entry<String, Set<String>> entry : pluginPackageMap.entrySet()) {
            packageSet.addAll(entry.getValue());
        }

        // Always included, even when no plugins are installed.
        packageSet.add("com.dortevia.plugins");

        return packageSet;
    }

    /**
     * Retrieves a list of installed plugins
     *
     * @return List<String>
     */
    public static List<String> getAllPluginFiles() {
        // The order is unspecified because the keys come from a HashMap.
        return new ArrayList<>(getPluginPackageMap().keySet());
    }

    /**
     * The heavy-lifter in this utility - this opens each plugin jar file
     * and reads out the packages of the classes it contains
     *
     * @return Map<String, Set<String>>
     */
    private static Map<String, Set<String>> loadPluginClasses() {
        // Assigned before scanning, so a missing directory still leaves an empty, non-null cache
        // and is not scanned again.
        pluginPackageMap = new HashMap<>();

        // Resolved two levels above the working directory, e.g. a working directory of /a/b/c
        // gives /a/b/c/../../plugins, which is /a/plugins.
        String pluginDirPath = System.getProperty("user.dir") + File.separator +
                ".." + File.separator + ".." + File.separator + "plugins";

        File pluginDir = new File(pluginDirPath);
        File[] pluginFileList = pluginDir.listFiles();
        // listFiles returns null when the path does not exist, is not a directory, or cannot be
        // read.
        if(pluginFileList == null) {
            return pluginPackageMap;
        }

        for(File plugin : pluginFileList) {
            // Every plain file is opened as a jar, whatever its extension.
            if(!plugin.isDirectory()) {
                Set<String> packageSet = new HashSet<>();

                try(JarFile jarFile = new JarFile(plugin)) {
                    Enumeration<JarEntry> entries = jarFile.entries();

                    while (entries.hasMoreElements()) {
                        JarEntry entry = entries.nextElement();
                        if (!entry.isDirectory() && entry.getName().endsWith(".class")) {
                            String className = entry.getName().replace('/', '.'); // including ".class"
                            // Example: "x/y/Foo.class" becomes "x.y.Foo", and its package is then
                            // "x.y".
                            // A class at the jar's root is in the unnamed package "".
                            className = className.substring(0, className.length() - ".class".length());

                            String packageName = className.substring(0, Math.max(0, className.lastIndexOf(".")));
                            packageSet.add(packageName);
                        }
                    }

                } catch (IOException e) {
                    // A file that cannot be read as a jar is logged only. Its entry is still
                    // stored below, holding the packages read before the failure, possibly none.
                    LOGGER.log(Level.ERROR, e.getMessage(), e);
                }

                pluginPackageMap.put(plugin.getName(), packageSet);
            }
        }

        return pluginPackageMap;
    }
}
