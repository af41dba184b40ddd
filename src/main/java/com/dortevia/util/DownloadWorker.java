/*
 * Downloads missing update zips on a background thread, oldest first, and then reports on the
 * event thread through the parent panel. doInBackground sorts a copy of the version list and
 * fetches each file not yet in the updates directory, stopping at the first I/O failure. done
 * passes on whether anything new was saved, then either shows an error or asks whether to create
 * the apply-on-restart marker file. Files fetched before a failure stay on disk.
 */
package com.dortevia.util;

import com.peldatec.util.URLConst;
import com.peldatec.util.Util;
import com.dortevia.util.logging.FBLogger;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class DownloadWorker extends SwingWorker<Boolean, Void> {

    private static final Logger LOGGER = FBLogger.getLogger(DownloadWorker.class);

    private boolean hasError;
    private PnlVersioning parent;
    private List<String> availableVersionList;
    private String licenseKey;
    /**
     * Becomes true only when at least one file is actually fetched; files already present do not
     * count.
     */
    private boolean downloadedFiles;

    public DownloadWorker(PnlVersioning parent, List<String> availableVersionList, String licenseKey) {
        this.parent = parent;
        this.availableVersionList = availableVersionList;
        this.licenseKey = licenseKey;
    }

    @Override
    protected Boolean doInBackground() {
        // Sort in ascending order (oldest to newest) based on timestamp of version.
        ArrayList<String> versionList = new ArrayList<String>(availableVersionList);
        // Compares the text after the last dot as plain strings, so "2.0.115" sorts before
        // "2.0.90", because '1' precedes '9'. A version with no dot is compared by its whole
        // string.
        versionList.sort(new Comparator<String>() {
            @Override
            public int compare(String version1, String version2) {
                String dateStamp1 = getDateStamp(version1);
                String dateStamp2 = getDateStamp(version2);
                return dateStamp1.compareTo(dateStamp2);
            }

            private String getDateStamp(String version) {
                return version.substring(version.lastIndexOf('.') + 1);
            }
        });

        // One failure skips all remaining versions and sets hasError for done.
        try {
            for (String version : versionList) {
                downloadUpdateFile(version);
            }
        } catch (IOException e) {
            LOGGER.log(Level.ERROR, e.getMessage(), e);
            hasError = true;
            return false;
        }

        return true;
    }

    @Override
    protected void done() {
        // With no parent there is nothing to report to, although the downloads have still run.
        if (parent == null) {
            return;
        }
        parent.setDownloadedFiles(downloadedFiles);
        if (hasError) {
            handleError();
        } else {
            downloadComplete();
        }
    }

    public boolean isDownloadedFiles() {
        return downloadedFiles;
    }

    private void handleError() {
        parent.setDownloadMessage("Download error");
        JOptionPane.showMessageDialog(parent, "There was an error downloading available updates.", "Fishbowl Updates", JOptionPane.ERROR_MESSAGE);
    }

    private void downloadComplete() {
        parent.setDownloadMessage("Download complete");
        String confirmMessage = "Do you want to apply updates on server restart?";
        int response = JOptionPane.showConfirmDialog(parent, confirmMessage, "Fishbowl Updates", JOptionPane.YES_NO_OPTION);
        if (response == JOptionPane.YES_OPTION) {
            try {
                // createNewFile returns false without error if the marker already exists, so
                // answering yes again changes nothing.
                new File(Util.APPLY_UPDATE_FILE).createNewFile();
            } catch (IOException e) {
                LOGGER.log(Level.ERROR, e.getMessage(), e);
                JOptionPane.showMessageDialog(parent, "Updates could not be set to apply on server restart.", "Fishbowl Updates", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    private void downloadUpdateFile(String version) throws IOException {
        String fileName = "updates-" + version + ".zip";
        File updateFile = new File(Util.UPDATES_DIR + File.separator + fileName);
        // A file that already exists is treated as complete and is not fetched again.
        if (!updateFile.exists()) {
            URL url = new URL(URLConst.FB_DOWNLOAD_UPDATES.getUrl() + "/" + fileName);
            try {
                FileUtils.copyURLToFile(url, updateFile);
            } catch (IOException e) {
                // a broken download leaves no file that a later run would take as downloaded
                FileUtils.deleteQuietly(updateFile);
                throw e;
            }
            // Recorded only after the copy succeeds.
            Util.logUpdate(licenseKey, version, "download");
            downloadedFiles = true;
        }
    }

}
