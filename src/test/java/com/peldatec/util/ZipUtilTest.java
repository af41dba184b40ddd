/*
 * Checks that ZipUtil.pack handles a single file, a folder and a list of paths, and that unZip
 * restores them under a target directory. It also covers an archive holding a root "/" entry and
 * one whose entry points outside the target. Each test works in its own temporary directory.
 */
package com.peldatec.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dortevia.util.FbiException;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZipUtilTest {

    @TempDir
    Path dir;

    @Test
    void packFileFolderAndListThenUnzip() throws Exception {
        Path file = Files.writeString(dir.resolve("f1.txt"), "one");
        Path folder = dir.resolve("folder");
        Files.createDirectories(folder.resolve("inner"));
        Files.writeString(folder.resolve("inner/f2.txt"), "two");

        // A single file is stored under its own name at the root of the archive.
        ZipUtil.pack(file, dir.resolve("a.zip"));
        ZipUtil.unZip(dir.resolve("a.zip").toFile(), dir.resolve("outA").toString(), false);
        assertEquals("one", Files.readString(dir.resolve("outA/f1.txt")));

        // A folder is stored relative to itself, so the entry is inner/f2.txt, with no folder/
        // prefix.
        ZipUtil.pack(folder, dir.resolve("b.zip"));
        ZipUtil.unZip(dir.resolve("b.zip").toFile(), dir.resolve("outB").toString(), false);
        assertEquals("two", Files.readString(dir.resolve("outB/inner/f2.txt")));

        // In a mixed list, the file sits at the root and the folder's contents keep their paths
        // relative to that folder.
        ZipUtil.pack(List.of(file, folder), dir.resolve("c.zip"));
        ZipUtil.unZip(dir.resolve("c.zip").toFile(), dir.resolve("outC").toString(), true);
        assertEquals("one", Files.readString(dir.resolve("outC/f1.txt")));
        assertEquals("two", Files.readString(dir.resolve("outC/inner/f2.txt")));

        // an archive whose folder entries include the root itself
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(dir.resolve("d.zip").toFile()))) {
            // The entries hold no data. Names ending in "/" are folders, so "/" is the root
            // itself. unZip must cope with it and still create inner/f3.txt as an empty file.
            for (String name : List.of("/", "inner/", "inner/f3.txt")) {
                zos.putNextEntry(new ZipEntry(name));
                zos.closeEntry();
            }
        }
        ZipUtil.unZip(dir.resolve("d.zip").toFile(), dir.resolve("outD").toString(), false);
        assertTrue(Files.isRegularFile(dir.resolve("outD/inner/f3.txt")));
    }

    @Test
    void entryOutsideTargetIsRefused() throws Exception {
        Path zip = dir.resolve("evil.zip");
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip.toFile()))) {
            // The "../" in the name climbs out of the target folder.
            zos.putNextEntry(new ZipEntry("../evil.txt"));
            zos.write(1);
            zos.closeEntry();
        }
        FbiException e = assertThrows(FbiException.class,
                () -> ZipUtil.unZip(zip.toFile(), dir.resolve("out").toString(), false));
        assertEquals("Zip entry is outside of the target directory: ../evil.txt", e.getMessage());
        // The refusal happens before anything is written beside the output folder.
        assertFalse(Files.exists(dir.resolve("evil.txt")));
    }
}
