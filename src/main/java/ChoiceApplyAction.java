/**
 * Copies the selector's chosen item into the text input, and does nothing when items is null or
 * empty.
 */
final class ChoiceApplyAction
  implements Action
{
  private final OptionSelector choice;
  private final T9TextInput target;

  ChoiceApplyAction(App game, OptionSelector choice, T9TextInput target)
  {
    this.choice = choice;
    this.target = target;
  }

  public final void perform()
  {
    if ((choice.items != null) && (choice.items.length != 0))
      target.setText(choice.getSelectedItem());
  }
}
