package com.prilatix.dvjava;

import java.awt.Desktop;
import java.net.URI;

public class dvBrowserLaunch {

	/**
	 * Opens the URL in the system's web browser: Java's browse action where the platform supports
	 * it, else the command xdg-open. A failure prints one line and returns.
	 */
	public static void openURL(String url) {
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
				Desktop.getDesktop().browse(new URI(url));
			else
				Runtime.getRuntime().exec(new String[] { "xdg-open", url });
		} catch (Exception e) {
			System.out.println("Could not open " + url + ": " + e);
		}
	}
}
