/*
 * Stand-in for the phone's camera in the emulator, whose own Manager answers no locator: "capture://" locators get a
 * camera player (CapturePlayer).
 */
package javax.microedition.media;

import java.io.IOException;

public final class Manager {

	public static Player createPlayer(String locator) throws IOException, MediaException {
		return locator.startsWith("capture://") ? new CapturePlayer() : null;
	}
}
