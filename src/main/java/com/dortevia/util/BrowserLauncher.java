package com.dortevia.util;

import com.peldatec.util.URLConst;
import com.dortevia.util.logging.FBLogger;
import com.jidesoft.dialog.JideOptionPane;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public final class BrowserLauncher {

    private static final Logger LOGGER = FBLogger.getLogger(BrowserLauncher.class);

    private BrowserLauncher() {
    }

    public static void openURL(URLConst url) {
        openURL(url.getUrl());
    }

    public static void openURL(String url) {
        try {
            String finalUrl = checkForUrlProtocol(url);
            // Throws UnsupportedOperationException on platforms without desktop support, which the
            // catch below handles.
            Desktop desktop = Desktop.getDesktop();
            // Matches the protocol anywhere in the string, so anything without one, such as
            // C:\a.txt or /tmp/a.txt, is opened as a file.
            if (finalUrl.contains("http://") || finalUrl.contains("https://") || finalUrl.contains("file://")) {
                desktop.browse(new URI(finalUrl));
            } else {
                File file = new File(finalUrl);
                desktop.open(file);
            }
        } catch (URISyntaxException | IOException | UnsupportedOperationException e) {
            LOGGER.log(Level.ERROR, e.getMessage(), e);
            JideOptionPane.showMessageDialog(null, e.getMessage(), "Error Opening Page", JideOptionPane.ERROR_MESSAGE);
        }
    }

    private static String checkForUrlProtocol(String url) {
        String protocol = "http://";
        if (!url.contains("://") && !url.contains(":\\") && !url.startsWith("/") && !url.startsWith("\\")) {
            url = new StringBuilder(url).insert(0, protocol).toString();
        }
        return url;
    }
}
