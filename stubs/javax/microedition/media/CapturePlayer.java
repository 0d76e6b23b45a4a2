/*
 * Stand-in for the phone's camera: a player of "capture://" locators and its video control. A snapshot is a PNG of the
 * image file named by the system property camera.image, or, without one, a picture drawn here with the time on it.
 */
package javax.microedition.media;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.microedition.media.control.VideoControl;

final class CapturePlayer implements Player, VideoControl {
	private int state = UNREALIZED;

	public void realize() {
		state = REALIZED;
	}

	public void prefetch() {
		state = PREFETCHED;
	}

	public void start() {
		state = STARTED;
	}

	/**
	 * Moves to PREFETCHED from any state, whereas in JSR-135 stop is ignored unless the player is
	 * STARTED.
	 */
	public void stop() {
		state = PREFETCHED;
	}

	public void deallocate() {
		state = REALIZED;
	}

	public void close() {
		state = CLOSED;
	}

	public int getState() {
		return state;
	}

	public long setMediaTime(long time) {
		return 0;
	}

	public long getMediaTime() {
		return TIME_UNKNOWN;
	}

	public long getDuration() {
		return TIME_UNKNOWN;
	}

	public String getContentType() {
		return "image/png";
	}

	public void setLoopCount(int count) {
	}

	/**
	 * Listeners are dropped, so no events are ever delivered, unlike a JSR-135 player.
	 */
	public void addPlayerListener(PlayerListener listener) {
	}

	public void removePlayerListener(PlayerListener listener) {
	}

	public Control getControl(String type) {
		return type.endsWith("VideoControl") ? this : null;
	}

	public Control[] getControls() {
		return new Control[] { this };
	}

	// the viewfinder: the camera canvas stays as it paints itself
	public Object initDisplayMode(int mode, Object arg) {
		return null;
	}

	public void setDisplayLocation(int x, int y) {
	}

	public void setDisplaySize(int width, int height) {
	}

	public void setDisplayFullScreen(boolean fullScreen) {
	}

	public void setVisible(boolean visible) {
	}

	/**
	 * The imageType is ignored and PNG is always returned, whereas a JSR-135 VideoControl encodes
	 * in the requested format.
	 */
	public byte[] getSnapshot(String imageType) throws MediaException {
		if (state < REALIZED) {
			throw new MediaException("not realized");
		}
		try {
			String file = System.getProperty("camera.image");
			BufferedImage image = file == null ? null : ImageIO.read(new File(file));
			if (image == null) {
				image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
				Graphics2D g = image.createGraphics();
				g.setColor(new Color(0x87ceeb));
				g.fillRect(0, 0, 120, 110);
				g.setColor(new Color(0x228b22));
				g.fillRect(0, 110, 120, 50);
				g.setColor(Color.orange);
				g.fillOval(70, 15, 30, 30);
				g.setColor(Color.black);
				g.drawString(new java.text.SimpleDateFormat("HH:mm:ss").format(new java.util.Date()), 10, 140);
				g.dispose();
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			return png.toByteArray();
		} catch (IOException e) {
			throw new MediaException(e.toString());
		}
	}
}
