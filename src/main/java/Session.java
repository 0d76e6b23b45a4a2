/*
 * A single List lets the user browse the JSR-75 file system: open sets the title, mode and
 * commands and lists the roots, choosing a folder lists it and Back climbs up. Choosing a file, or
 * the Send or Save command, runs the Action the caller stored in callback or sendAction, which
 * reads the choice through getSelected or currentDirectory.
 */
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

// The file browser (JSR-75): a list of the file system roots, then of the folder opened.
// Mode 0 picks a file to send in a chat, -1 a file to upload, 2 the folder to save into.
public final class Session extends List implements CommandListener {

	private static Session instance;
	private static String directory = "/";

	public Action callback;
	public Action sendAction;
	private int mode;
	private String selectedName = "";
	private final Command backCommand;
	final Command sendCommand;
	final Command saveCommand;

	public static Session getInstance() {
		if (instance == null) {
			instance = new Session();
		}
		return instance;
	}

	private Session() {
		super("", List.IMPLICIT);
		backCommand = new Command(Strings.backLabel(), Command.BACK, 1);
		sendCommand = new Command(Strings.sendLabel(), Command.SCREEN, 1);
		saveCommand = new Command(Strings.saveLabel(), Command.SCREEN, 1);
		addCommand(backCommand);
		setCommandListener(this);
	}

	public final void open(String title, int mode) {
		setTitle(title);
		this.mode = mode;
		// Removing a command the list lacks does nothing, so both go before the mode's own one is
		// added.
		removeCommand(sendCommand);
		removeCommand(saveCommand);
		if (mode == 0) {
			addCommand(sendCommand);
		} else if (mode == 2) {
			addCommand(saveCommand);
		}
		// Every open starts again at the roots.
		list("/");
		Display.getDisplay(ViTalk.instance).setCurrent(this);
	}

	// The URL of the folder listed ("/" for the roots), ending in "/"
	public static String currentDirectory() {
		return directory;
	}

	public static boolean isFile(String path) {
		return !path.endsWith("/");
	}

	public final String getSelected(boolean fullPath) {
		return fullPath ? directory + selectedName : selectedName;
	}

	private void list(String folder) {
		try {
			Enumeration names;
			if (folder.equals("/")) {
				names = FileSystemRegistry.listRoots();
			} else {
				FileConnection connection = (FileConnection) Connector.open(folder, Connector.READ);
				try {
					names = connection.list();
				} finally {
					connection.close();
				}
			}
			// Cleared and moved only once the names are in hand, so a failed open keeps both the
			// list and the directory.
			deleteAll();
			directory = folder;
			while (names.hasMoreElements()) {
				append((String) names.nextElement(), null);
			}
		} catch (Exception e) {
			// an unreadable folder leaves the list as it was
		}
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command == backCommand) {
			int parent = directory.lastIndexOf('/', directory.length() - 2);
			if (directory.equals("/")) {
				App.restoreDisplay();
			} else {
				list(parent < "file:///".length() ? "/" : directory.substring(0, parent + 1));
			}
			return;
		}
		if (command == saveCommand) {
			callback.perform();
			return;
		}
		// An empty list has no selection.
		if (getSelectedIndex() < 0) {
			return;
		}
		selectedName = getString(getSelectedIndex());
		if (command == sendCommand) {
			sendAction.perform();
		} else if (!isFile(selectedName)) {
			list((directory.equals("/") ? "file:///" : directory) + selectedName);
		} else if (mode != 2) {
			callback.perform();
		}
	}
}
