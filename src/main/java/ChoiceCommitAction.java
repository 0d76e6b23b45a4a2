/**
 * Copies the selected item into the text field, except for the "---" entry, which leaves the field
 * unchanged.
 */
final class ChoiceCommitAction
  implements Action
{
  private final OptionSelector choice;
  private final T9TextInput field;

  ChoiceCommitAction(App game, OptionSelector choice, T9TextInput field)
  {
    this.choice = choice;
    this.field = field;
  }

  public final void perform() {
    String selected = choice.getSelectedItem();
    if (!selected.equals("---"))
      field.setText(selected);
  }
}
