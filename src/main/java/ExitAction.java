final class ExitAction
  implements Action
{
  ExitAction(LoginScreen screen)
  {
  }

  public final void perform() {
    ViTalk.clearRunning();
  }
}
