/*
 * Builds zip archives from files and folder trees, and extracts archives into a folder. Packing
 * stores each listed file as a top-level entry, or walks a folder recursively so its contents
 * appear relative to that folder, with directories as entries ending in a slash. Extraction
 * creates the target folder, checks that each entry resolves inside it, then makes directories or
 * streams file bytes through one buffer. Extraction errors go to the console in the installer and
 * to the log otherwise, then are rethrown as FbiException.
 */
package com.peldatec.util;

import com.dortevia.util.FbiException;
import com.dortevia.util.logging.FBLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class ZipUtil {
    private static final Logger LOGGER = FBLogger.getLogger(ZipUtil.class);

    private ZipUtil() {
        super();
    }

    public static void pack(Path filePath, Path zipFilePath) throws IOException {
        // Wraps the path in a one-element list so both forms share one writer.
        pack(Collections.singletonList(filePath), zipFilePath);
    }

    public static void pack(List<Path> filePathList, Path zipFilePath) throws IOException {
        // The zip stream closes first and writes the archive's central directory; an existing file
        // at zipFilePath is overwritten.
        try (FileOutputStream fos = new FileOutputStream(zipFilePath.toFile())) {
            try (ZipOutputStream zos = new ZipOutputStream(fos)) {
                for (final Path filePath : filePathList) {
                    File startingPathFile = filePath.toFile();
                    if (startingPathFile.isDirectory()) {
                        Files.walkFileTree(filePath, new SimpleFileVisitor<Path>() {
                            @Override
                            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                                // Names are relative to the packed folder, so packing /data/logs
                                // stores /data/logs/a/b.txt as a/b.txt.
                                zos.putNextEntry(new ZipEntry(filePath.relativize(file).toString()));
                                Files.copy(file, zos);
                                zos.closeEntry();
                                return FileVisitResult.CONTINUE;
                            }

                            @Override
                            public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
                                // the packed folder itself gets no entry ("/" would name the root)
                                if (!dir.equals(filePath)) {
                                    zos.putNextEntry(new ZipEntry(filePath.relativize(dir).toString() + "/"));
                                    zos.closeEntry();
                                }
                                return FileVisitResult.CONTINUE;
                            }
                        });
                    } else {
                        // A plain file is stored under its bare name, so two listed files with the
                        // same name make putNextEntry throw ZipException.
                        zos.putNextEntry(new ZipEntry(startingPathFile.getName()));
                        try {
                            Files.copy(filePath, zos);
                        } catch (Exception e) {
                            LOGGER.log(Level.ERROR, e.getMessage(), e);
                            throw e;
                        }
                        zos.closeEntry();
                    }
                }
            }
        }
    }

    public static void unZip(File zipFile, String outputFolder, boolean inInstaller) throws FbiException {
        // One buffer is reused for every entry; each read fills at most its length.
        byte[] buffer = new byte[4092];
        File folder = new File(outputFolder);
        // Creation is fatal only when mkdirs fails and the folder still does not exist.
        if (!folder.exists() && !folder.mkdirs()) {
            String errorMessage = "Unable to create directories. Please check file permissions.\n";
            try {
                // If the canonical path cannot be resolved, the exception carries the message
                // without the path.
                errorMessage += folder.getCanonicalPath();
                if (inInstaller) {
                    System.out.println(errorMessage);
                } else {
                    LOGGER.log(Level.ERROR, errorMessage);
                }
            } catch (IOException e) {
                // do nothing
            }
            throw new FbiException(errorMessage);
        }

        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile))) {
            // The trailing separator keeps a sibling such as /out2 from passing as inside /out.
            String outputPath = folder.getCanonicalPath() + File.separator;
            ZipEntry ze = zis.getNextEntry();
            while (ze != null) {
                String fileName = ze.getName();
                File newFile = new File(outputFolder + File.separator + fileName);

                // reject entries that would be written outside the output folder
                // (a folder entry naming the output folder itself stays inside it)
                if (!(newFile.getCanonicalPath() + File.separator).startsWith(outputPath)) {
                    throw new IOException("Zip entry is outside of the target directory: " + fileName);
                }

                if (inInstaller) {
                    System.out.println("File unzip: " + newFile.getCanonicalPath());
                } else {
                    LOGGER.log(Level.DEBUG, "file unzip : " + newFile.getCanonicalPath());

                }

                if (ze.isDirectory()) {
                    newFile.mkdirs();
                    // The continue skips the read and advance at the bottom, so the next entry is
                    // fetched here.
                    ze = zis.getNextEntry();
                    continue;
                }

                // Parents are created for file entries too, since an archive may list a file
                // before or without its folder entry.
                new File(newFile.getParent()).mkdirs();

                try (FileOutputStream fos = new FileOutputStream(newFile)) {
                    int len;
                    // read returns -1 at the end of the current entry, so bytes never run into the
                    // next entry's file.
                    while ((len = zis.read(buffer)) > 0) {
                        fos.write(buffer, 0, len);
                    }
                }
                ze = zis.getNextEntry();
            }
        } catch (IOException e) {
            if (inInstaller) {
                System.err.println(e.getMessage());
            } else {
                LOGGER.log(Level.ERROR, e.getMessage(), e);
            }
            throw new FbiException(e.getMessage());
        }
    }
}
