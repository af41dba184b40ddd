/*
 * Shows the installed version next to the latest available one and offers either an in-place
 * update or a manual download from the browser. The caller passes in a list of available versions.
 * If its first entry starts with "message=", the text after the '=' is stored and that entry is
 * removed from the list. The first remaining entry then becomes the latest version shown. If any
 * entry starts with "force-", the button opens the download page; otherwise it hands the list and
 * license key to a DownloadWorker. Public setters update the progress text and record whether
 * files were downloaded.
 */
package com.dortevia.util;

import com.peldatec.util.URLConst;
import com.peldatec.util.Util;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class PnlVersioning extends JPanel {
	/**
	 * Saved by switchToHandCursor when the pointer enters a link label, and put back when it
	 * leaves.
	 */
	private java.awt.Cursor prevCursor = java.awt.Cursor.getDefaultCursor();
	private String licenseKey;
	/**
	 * Chosen by setLatestVersion: true sends the button to the browser download page, false starts
	 * the worker; it stays false until a version list is set.
	 */
	private boolean requiresDownload;
	/**
	 * Holds the caller's own list object, so removing the message entry also shrinks the caller's
	 * list.
	 */
	private List<String> availableVersionList;
	/**
	 * Once set, nothing here clears it, so every later setLatestVersion disables the button again.
	 */
	private String message;

	private boolean downloadedFiles;

	public PnlVersioning() {
		initComponents();
		// Runs after initComponents because the components must exist; it hides the bar and status
		// label, which are built visible.
		showDownloadProgress(false);
	}

	public PnlVersioning(String licenseKey) {
		// Builds the components first, so the key is stored only for the later DownloadWorker.
		this();
		this.licenseKey = licenseKey;
	}

	public void setHeader(String header) {
		lblVersionHeader.setText(header);
	}

	private void lblReleaseNotesLinkMouseClicked() {
		BrowserLauncher.openURL(URLConst.FB_RELEASE_NOTES);
	}

	private void lblReleaseNotesLinkMouseEntered() {
		switchToHandCursor();
	}

	private void lblReleaseNotesLinkMouseExited() {
		restoreCursor();
	}

	private void lblFileLinkMouseEntered() {
		switchToHandCursor();
	}

	private void lblFileLinkMouseExited() {
		restoreCursor();
	}

	private void lblFileLinkMouseClicked() {
		BrowserLauncher.openURL(URLConst.FB_DOWNLOAD_PAGE);
	}

	/**
	 * The button and the progress pair are never shown together; true swaps the button out for the
	 * bar and status label.
	 */
	private void showDownloadProgress(boolean downloading) {
		btnDownload.setVisible(!downloading);
		barDownloading.setVisible(downloading);
		lblDownloadingMessage.setVisible(downloading);
	}

	private void switchToHandCursor() {
		prevCursor = this.getCursor();
		this.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
	}

	private void restoreCursor() {
		this.setCursor(prevCursor);
	}

	public void setInstalledVersion(String installedVersion) {
		lblInstalledVersion.setText(installedVersion);
	}

	public void setAvailableVersionList(List<String> availableVersionList) {
		this.availableVersionList = availableVersionList;

		// check for message
		if (!Util.isEmpty(availableVersionList)) {
			String firstEntry = availableVersionList.get(0);
			if (firstEntry.startsWith("message=")) {
				// The cut is at the first '=', so "message=a=b" stores "a=b".
				message = firstEntry.substring(firstEntry.indexOf('=') + 1);
				availableVersionList.remove(0);
			}
		}

		// When the message was the only entry, the list is now empty and a null latest version
		// hides the latest-version row and the button.
		if (Util.isEmpty(availableVersionList)) {
			setLatestVersion(null);
		} else {
			setLatestVersion(availableVersionList.get(0));
		}
	}

	private void setLatestVersion(String latestVersion) {
		// Any non-empty latest version counts as an update; no comparison with the installed
		// version is made.
		boolean needsUpdate = !Util.isEmpty(latestVersion);

		// set the visibility
		lblLatestVersionLabel.setVisible(needsUpdate);
		lblLatestVersion.setVisible(needsUpdate);
		btnDownload.setVisible(needsUpdate);

		// strip off the "force-"
		if (latestVersion != null && latestVersion.startsWith("force-")) {
			// Cuts at the first '-', so "force-14.1-beta" displays as "14.1-beta".
			latestVersion = latestVersion.substring(latestVersion.indexOf('-') + 1);
		}

		// a forced version has to be downloaded manually instead of updated in place
		requiresDownload = hasForceDownload();
		if (needsUpdate && !requiresDownload) {
			// For a forced version the designer's download caption stays on the button.
			btnDownload.setText("Update Fishbowl");
		}

		// if a custom message was provided, show it
		if (!Util.isEmpty(message)) {
			// Applies even when no update is available: the status label is forced visible in red,
			// although showDownloadProgress hid it.
			btnDownload.setEnabled(false);
			btnDownload.setToolTipText(message);
			lblDownloadingMessage.setText(message);
			lblDownloadingMessage.setVisible(true);
			lblDownloadingMessage.setForeground(Color.RED);
		}

		// set the label
		lblLatestVersion.setText(latestVersion);
	}

	/**
	 * Also false when the list is null or empty.
	 */
	public boolean hasForceDownload() {
		if (Util.isEmpty(availableVersionList)) {
			return false;
		}
		for (String version : availableVersionList) {
			if (version.startsWith("force-")) {
				return true;
			}
		}
		return false;
	}

	private void btnDownloadActionPerformed() {
		if (requiresDownload) {
			BrowserLauncher.openURL(URLConst.FB_DOWNLOAD_PAGE);
		} else {
			// Shows the progress bar before the worker starts, so the button cannot be clicked
			// again.
			showDownloadProgress(true);
			DownloadWorker downloadWorker = new DownloadWorker(this, availableVersionList, licenseKey);
			downloadWorker.execute();
		}
	}

	public void setDownloadedFiles(boolean downloadedFiles) {
		this.downloadedFiles = downloadedFiles;
	}

	public boolean downloadedFiles() {
		return downloadedFiles;
	}

	/**
	 * Switches the bar from indeterminate to determinate; only text containing "complete" in any
	 * case, e.g. "Download Complete", sets it to 100, otherwise its value is left as it was.
	 */
	public void setDownloadMessage(String message) {
		lblDownloadingMessage.setText(message);
		barDownloading.setIndeterminate(false);
		if (message.toLowerCase().contains("complete")) {
			barDownloading.setValue(100);
		}
	}

	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY //GEN-BEGIN:initComponents
		lblVersionHeader = new JLabel();
		// Labels whose text never changes after setup stay local instead of becoming fields.
		JLabel lblYourVersion = new JLabel();
		lblInstalledVersion = new JLabel();
		lblLatestVersionLabel = new JLabel();
		lblLatestVersion = new JLabel();
		JLabel lblReleaseNotesLink = new JLabel();
		JLabel lblFileLink = new JLabel();
		btnDownload = new JButton();
		barDownloading = new JProgressBar();
		lblDownloadingMessage = new JLabel();

		// ======== this ========
		setName("this");
		// Two columns and eight used rows; column 1 takes the extra width, and the tiny weight on
		// the empty last row and column takes the leftover space.
		setLayout(new GridBagLayout());
		((GridBagLayout) getLayout()).columnWidths = new int[] { 0, 0, 0 };
		((GridBagLayout) getLayout()).rowHeights = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		((GridBagLayout) getLayout()).columnWeights = new double[] { 0.0, 1.0, 1.0E-4 };
		((GridBagLayout) getLayout()).rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4 };

		// ---- lblVersionHeader ----
		lblVersionHeader.setName("lblVersionHeader");
		// The header spans both columns, with extra space below it.
		add(lblVersionHeader, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 15, 0), 0, 0));

		// ---- lblYourVersion ----
		lblYourVersion.setText("Your Version:");
		lblYourVersion.setName("lblYourVersion");
		add(lblYourVersion, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));

		// ---- lblInstalledVersion ----
		lblInstalledVersion.setText("14.0.20131122");
		// The designer's sample text shows until setInstalledVersion replaces it.
		lblInstalledVersion.setName("lblInstalledVersion");
		add(lblInstalledVersion, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 20, 5, 0), 0, 0));

		// ---- lblLatestVersionLabel ----
		lblLatestVersionLabel.setText("Latest Version:");
		lblLatestVersionLabel.setName("lblLatestVersionLabel");
		add(lblLatestVersionLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));

		// ---- lblLatestVersion ----
		lblLatestVersion.setText("14.0.20131122");
		lblLatestVersion.setName("lblLatestVersion");
		add(lblLatestVersion, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 20, 5, 0), 0, 0));

		// ---- lblReleaseNotesLink ----
		lblReleaseNotesLink.setText("<html><a href=\"\">Release Notes</a></html>");
		lblReleaseNotesLink.setName("lblReleaseNotesLink");
		// The anchor's href is empty, so this listener opens the page on click; enter and exit
		// switch to the hand cursor and back.
		lblReleaseNotesLink.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				lblReleaseNotesLinkMouseClicked();
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				lblReleaseNotesLinkMouseEntered();
			}

			@Override
			public void mouseExited(MouseEvent e) {
				lblReleaseNotesLinkMouseExited();
			}
		});
		add(lblReleaseNotesLink, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

		// ---- lblFileLink ----
		lblFileLink.setText("<html><a href=\"\">Manual Download</a></html>");
		lblFileLink.setName("lblFileLink");
		lblFileLink.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				lblFileLinkMouseClicked();
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				lblFileLinkMouseEntered();
			}

			@Override
			public void mouseExited(MouseEvent e) {
				lblFileLinkMouseExited();
			}
		});
		add(lblFileLink, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

		// ---- btnDownload ----
		btnDownload.setText("Download Fishbowl");
		// setLatestVersion keeps this caption for forced versions and changes it only for in-place
		// updates.
		btnDownload.setName("btnDownload");
		btnDownload.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnDownloadActionPerformed();
			}
		});
		// VERTICAL fill keeps the button at its natural width, centred across both columns.
		add(btnDownload, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(10, 0, 15, 0), 0, 0));

		// ---- barDownloading ----
		barDownloading.setIndeterminate(true);
		// The bar stays indeterminate until setDownloadMessage first reports progress.
		barDownloading.setName("barDownloading");
		add(barDownloading, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(10, 0, 5, 0), 0, 0));

		// ---- lblDownloadingMessage ----
		lblDownloadingMessage.setText("Downloading updates");
		lblDownloadingMessage.setName("lblDownloadingMessage");
		add(lblDownloadingMessage, new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
		// JFormDesigner - End of component initialization //GEN-END:initComponents
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY //GEN-BEGIN:variables
	private JLabel lblVersionHeader;
	/**
	 * Only components that are changed after setup are kept as fields.
	 */
	private JLabel lblInstalledVersion;
	private JLabel lblLatestVersionLabel;
	private JLabel lblLatestVersion;
	private JButton btnDownload;
	private JProgressBar barDownloading;
	private JLabel lblDownloadingMessage;
	// JFormDesigner - End of variables declaration //GEN-END:variables
}
