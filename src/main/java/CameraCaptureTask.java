/**
 * Runs the capture's callback if one is set, then releases the camera and restores the app
 * display.
 */
final class CameraCaptureTask implements Runnable
{
    private CameraCapture camera;

    CameraCaptureTask(CameraCapture capture)
    {
        camera = capture;
    }

    public final void run()
    {
        if(camera.callback != null)
        {
            camera.callback.perform();
        }

        camera.releaseCamera();
        App.restoreDisplay();
    }
}
