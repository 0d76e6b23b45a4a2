/**
 * An Action whose perform returns at once without changing any state.
 */
final class StatusSelectedAction implements Action {
	StatusSelectedAction(ContactListScreen owner) {
	}

	public final void perform() {
	}
}
