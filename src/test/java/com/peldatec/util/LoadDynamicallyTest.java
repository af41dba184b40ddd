/*
 * Tests Util.loadDynamically. A jar is built holding a copy of DynProbe's class file, and that
 * class is loaded through a child-first loader. Names the jar lacks resolve through the parent,
 * and a jar in the list that does not exist makes the call fail with IOException.
 */
package com.peldatec.util;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadDynamicallyTest {

    @Test
    void loadsFromJarChildFirst(@TempDir Path dir) throws Exception {
        // The jar holds a copy of DynProbe, which the test class path has as well.
        Path jar = dir.resolve("probe.jar");
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar));
                InputStream in = DynProbe.class.getResourceAsStream("DynProbe.class")) {
            // The entry path follows the package so the loader can find the class by its name.
            out.putNextEntry(new JarEntry("com/peldatec/util/DynProbe.class"));
            in.transferTo(out);
        }

        Class<?> loaded = Util.loadDynamically("com.peldatec.util.DynProbe", jar);
        assertInstanceOf(ChildFirstClassLoader.class, loaded.getClassLoader());
        // Child-first loading takes the jar's copy over the class path one, so the two Class
        // objects differ.
        assertNotSame(DynProbe.class, loaded);
        // Classes the jar lacks come from the parent.
        assertSame(Money.class, Util.loadDynamically(Money.class.getName(), jar));

        // Several jars may be given. One that does not exist makes the whole call fail with
        // IOException.
        assertThrows(IOException.class, () -> Util.loadDynamically("com.peldatec.util.DynProbe", jar, dir.resolve("missing.jar")));
    }
}

/**
 * An empty class whose compiled file is copied into the jar.
 */
class DynProbe {
}
