/*
 * Asks the platform to handle the stored URL, ignoring ConnectionNotFoundException. It then waits
 * two seconds and calls ViTalk.clearRunning. The App argument is not kept.
 */
import javax.microedition.io.ConnectionNotFoundException;

final class PlatformRequestAction
  implements Action
{
  private final String url;

  PlatformRequestAction(App game, String url)
  {
    this.url = url;
  }

  public final void perform() {
    try {
      ViTalk.instance.platformRequest(url);
    }
    catch (ConnectionNotFoundException e)
    {
    }
    try {
      Thread.sleep(2000L);
    }
    catch (InterruptedException e) {
    }
    ViTalk.clearRunning();
  }
}
