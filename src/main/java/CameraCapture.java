/*
 * Runs the camera through the mobile media API: shows a live viewfinder on this canvas and takes
 * snapshots from it. It is a single shared instance. startCamera first releases any earlier
 * player, then opens and realizes a capture player. It binds its VideoControl to this canvas,
 * makes the canvas current and starts playback. The OK command takes a photo on a separate thread
 * through CameraCaptureTask, and Back releases the camera and restores the previous screen.
 * startCamera, captureSnapshot and paint share cameraFailed, so any failure leaves the canvas
 * showing "Camera Fail".
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public final class CameraCapture extends Canvas implements CommandListener
{
    private Player player = null;
    private VideoControl videoControl = null;
    private boolean cameraFailed;
    public Action callback;

    private static CameraCapture instance;

    public static final CameraCapture getInstance()
    {
        if (instance == null)
        {
            instance = new CameraCapture();
        }

        return instance;
    }

    public final void startCamera(boolean fullScreen)
    {
        // Releasing first keeps a second start from leaving the previous player holding the
        // camera.
        releaseCamera();
        cameraFailed = false;
        try
        {
            // Language 0 tries the image locator before the video one, and other languages try
            // them in the reverse order; if the fallback also throws, the outer catch marks the
            // camera as failed.
            if (Strings.language == 0)
            {
                try
                {
                    player = Manager.createPlayer("capture://image");
                }
                catch (Exception e)
                {
                    player = Manager.createPlayer("capture://video");
                }
            }
            else
            {
                try
                {
                    player = Manager.createPlayer("capture://video");
                }
                catch (Exception e)
                {
                    player = Manager.createPlayer("capture://image");
                }
            }

            // The player must be realized before getControl can return its VideoControl.
            player.realize();
        }
        catch (Exception e)
        {
            // the canvas says "Camera Fail"; Back leaves it
            cameraFailed = true;
            releaseCamera();
            // Showing the canvas anyway lets paint draw the failure text.
            Display.getDisplay(ViTalk.instance).setCurrent(this);
            return;
        }

        videoControl = (VideoControl)player.getControl("javax.microedition.media.control.VideoControl");
        // Mode 1 is direct video, so frames are drawn straight onto this canvas rather than into a
        // separate item.
        videoControl.initDisplayMode(1, this);
        try
        {
            if (fullScreen)
            {
                videoControl.setDisplayLocation(0, 0);
                videoControl.setDisplaySize(getWidth(), getHeight());
            }
            else
            {
                // The shift binds after the subtraction, so on a 240x320 screen the 120x160 view
                // is placed at (60, 80), centred.
                videoControl.setDisplayLocation(getWidth() - 120 >> 1, getHeight() - 160 >> 1);
                videoControl.setDisplaySize(120, 160);
            }
        }
        catch (MediaException e)
        {
            // If the device rejects an explicit location or size, full screen is tried; the camera
            // counts as failed only when that is refused too.
            try
            {
                videoControl.setDisplayFullScreen(true);
            }
            catch (MediaException e1)
            {
                cameraFailed = true;
            }
        }

        videoControl.setVisible(true);
        Display.getDisplay(ViTalk.instance).setCurrent(this);
        try
        {
            // If start fails, the canvas is already current and paint shows the failure text.
            player.start();
        }
        catch (MediaException e)
        {
            cameraFailed = true;
        }
    }

    /**
     * Stop errors are ignored so that deallocate still runs; the garbage collection call asks the
     * VM to reclaim the released player.
     */
    public final void releaseCamera()
    {
        videoControl = null;
        if (player != null)
        {
            try
            {
                player.stop();
            }
            catch (MediaException e)
            {
            }

            player.deallocate();
        }

        player = null;
        System.gc();
    }

    protected CameraCapture()
    {
        // commandAction tells the commands apart by label, so these two labels must differ.
        addCommand(new Command(Strings.captureLabel(), Command.OK, 1));
        addCommand(new Command(Strings.backLabel(), Command.BACK, 1));
        setCommandListener(this);
    }

    public final void paint(Graphics graphics)
    {
        graphics.setColor(0);
        graphics.fillRect(0, 0, getWidth(), getHeight());
        if(cameraFailed)
        {
            // White text on the black background, horizontally centred 20 pixels from the top.
            graphics.setColor(16777215);
            SmileyText.drawAligned(graphics, "Camera Fail", getWidth() >> 1, 20, 1);
        }

    }

    /**
     * Returns the encoded image bytes, or null after any failure. A null videoControl, for example
     * after releaseCamera, also ends in the catch.
     */
    public final byte[] captureSnapshot(boolean defaultFormat)
    {
        byte[] snapshot;

        try
        {
            // Any language other than 0, or a request for the default format, takes the device's
            // default snapshot encoding.
            if(Strings.language != 0 || defaultFormat)
            {
                snapshot = videoControl.getSnapshot(null);
            }
            else if(ViTalk.platform != null)
            {
                // this device gets an explicit PNG size first
                if(ViTalk.platform.indexOf("E61") >= 0)
                {
                    try
                    {
                        snapshot = videoControl.getSnapshot("encoding=png&width=128&height=160");
                    }
                    catch(Exception e)
                    {
                        // If the device refuses the PNG size request, the default encoding is used
                        // instead.
                        snapshot = videoControl.getSnapshot(null);
                    }
                }
                else
                {
                    snapshot = videoControl.getSnapshot(null);
                }
            }
            else
            {
                snapshot = videoControl.getSnapshot(null);
            }
        }
        catch(Exception e)
        {
            cameraFailed = true;
            snapshot = null;
        }

        return snapshot;
    }

    /**
     * Both labels are checked with separate ifs; Capture runs on a new thread so the blocking
     * snapshot call does not hold up the event thread.
     */
    public final void commandAction(Command command, Displayable displayable)
    {
        App.getInstance();
        App.clearKeys();
        if(command.getLabel().equals(Strings.captureLabel()))
        {
            new Thread(new CameraCaptureTask(this)).start();
        }

        if(command.getLabel().equals(Strings.backLabel()))
        {
            this.releaseCamera();
            App.restoreDisplay();
        }

    }
}
