/*
 * Drives a conversation screen: text typed on the input line becomes an outgoing packet or alert
 * and is echoed into the ChatPanel log. File transfers are tracked by the shared flags sending,
 * peerAccepted, awaitingFile and receivingData. An outgoing file is picked in the file browser,
 * offered by startSend, pushed one piece per sendNextChunk call and closed by finishSend. An
 * incoming one is allocated by acceptFile, filled by receiveChunk and closed by finishReceive. The
 * same flags decide which transfer items sit in the attach menu, which progress lines are painted
 * and how tall the log is. Small Action classes hold the screen and call back into it when menu
 * items or dialogs fire.
 */
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Chat screen: message log, input line, menus and file transfer with the peer.
public final class ChatScreen extends Screen {

	public ChatPanel chatPanel;
	public String peerId;
	public boolean isYahoo;
	private boolean isRoom;
	/**
	 * Bytes per outgoing piece; sendNextChunk replaces any value under 1024, including this
	 * initial 0, with 5120.
	 */
	int chunkSize = 0;
	/**
	 * Rank label drawn on the peer's avatar box, with its pixel width computed as text width + 1 +
	 * rank icon width + 1 + 13 to match the bevel bar in paintForeground.
	 */
	private String label;
	private int labelWidth;
	public String title3;

	T9TextInput inputField;
	/**
	 * The input field's own middle command, kept so handleInput can put it back whenever the field
	 * holds text.
	 */
	private ItemFactory deleteItem;
	private final ItemStyle menu;
	private final Vector menuItems;
	/**
	 * Peer avatar description: element 0 is a background colour (-1 or 11262191 skip the box), and
	 * elements from 2 on pack offsets and an image id; null or empty paints no avatar.
	 */
	private int[] frameData = null;

	/**
	 * Peer avatar box at the top right; imageX and imageY are its centre, the origin for layer
	 * offsets. Set only on screens that are neither group nor secret.
	 */
	private int bubbleX;
	private int bubbleY;
	private int bubbleWidth;
	private int bubbleHeight;
	private int imageX;
	private int imageY;
	/**
	 * Same geometry for the user's own avatar box near the bottom right, painted only on screens
	 * at least 240 wide.
	 */
	private int thumbX;
	private int thumbY;
	private int thumbWidth;
	private int thumbHeight;
	private int thumbImageX;
	private int thumbImageY;
	
	/**
	 * Shared by all chat screens: width of the bar behind the user's own level text, refreshed by
	 * updateTitleWidth and setLabel.
	 */
	private static int titleWidth;
	private ItemFactory sendItem;
	private ItemFactory chatItem;
	private ItemFactory emoticonItem;
	private ItemFactory albumItem;
	private ItemFactory sendFileItem;
	private ItemFactory cancelItem;
	private ItemFactory photoItem;
	private ItemFactory attachItem;
	/**
	 * attachMenu and the transfer items are built only when the screen is neither group nor
	 * secret, so the file-transfer methods assume such a screen.
	 */
	private Vector attachMenu;
	private Vector chatMenu;
	/**
	 * sending and peerAccepted describe the outgoing file, awaitingFile and receivingData the
	 * incoming one; together they pick the progress lines and the log height.
	 */
	boolean sending;
	boolean peerAccepted;
	boolean awaitingFile;
	private boolean receivingData;
	/**
	 * Progress shown on screen, computed as 100 * bytes done / total with integer division.
	 */
	int sendPercent;
	private int receivePercent;
	/**
	 * Incoming file, sized by acceptFile and filled in order by receiveChunk; receivedBytes is the
	 * next write position.
	 */
	public byte[] receiveBuffer;
	int receivedBytes;
	/**
	 * Outgoing file bytes and how many have been handed to Alerts.sendFileChunk so far.
	 */
	private byte[] sendBuffer;
	int sentBytes;
	String fileName;
	// the box of the peer's offer, taken away if the peer cancels before it is answered
	Object offerBox;

	/**
	 * Example: level text 40 px wide and rank icon 10 px give 40 + 1 + 10 + 1 + 13 = 65. The width
	 * stays unchanged while myLevelText is null.
	 */
	public static void updateTitleWidth() {
		if (ContactListScreen.myLevelText != null) {
			titleWidth = SmileyText.measureText(ContactListScreen.myLevelText, 1) + 1
					+ ChatListView.iconRegions[5][1] + 1 + 13;
		}
	}

	/**
	 * A null title leaves labelWidth at its last value; the shared titleWidth is recomputed just
	 * as updateTitleWidth does.
	 */
	public final void setLabel(String title) {
		label = title;

		if (label != null) {
			labelWidth = SmileyText.measureText(label, 1)
					+ 1 + ChatListView.iconRegions[5][1] + 1
					+ 13;
		}

		if (ContactListScreen.myLevelText != null) {
			titleWidth = SmileyText.measureText(ContactListScreen.myLevelText, 1) + 1
					+ ChatListView.iconRegions[5][1] + 1 + 13;
		}
	}

	/**
	 * Key slot 16 sends the input line and clears its flag so the press is handled once; otherwise
	 * slot 12 or 13 is forwarded to the log before the base Screen handling.
	 */
	public final boolean handleInput(boolean[] pressedKeys, boolean[] states,
			int[] values) {
		// the right soft key deletes while there is text, else it opens the menu
		inputField.middleCommand = inputField.getText().length() > 0 ? deleteItem : null;
		// the log and the input fill the screen: it never scrolls to the input
		scrollTarget = 0;
		// the log ends above the progress lines of the transfers under way
		chatPanel.height = inputField.y - ((peerAccepted ? 1 : 0) + (receivingData ? 1 : 0)) * (SmileyText.getFontHeight() + 2);
		if (pressedKeys[16]) {
			pressedKeys[16] = false;
			// An empty line opens the full-screen editor instead of sending.
			if (inputField.getText().length() == 0) {
				inputField.showEditor();
				return false;
			}
			// Text that normalizes to nothing is not sent; the branch below acts on the selected
			// log line instead.
			inputField.setText(StringTable.normalize(inputField.getText()));
			if (inputField.getText().equals("")) {
				// Nothing left to send: act on a link in the selected line instead
				String line = chatPanel.getSelectedLine();
				int index;
				if ((index = line.indexOf("http://")) >= 0) {
					String url = line.substring(index, (line + " ").indexOf(' ', index));

					try {
						ViTalk.instance.platformRequest(url);
					} catch (ConnectionNotFoundException e) {
					}
				}

				if (line.indexOf("vtp://") >= 0) {
					String command = line.substring(line.indexOf("vtp://"), (line + " ").indexOf(' ', line.indexOf("vtp://")));
					Message message = new Message(0, 0);
					PacketWriter.writeInt(0, message);
					PacketWriter.writeString(command, message);
					Alerts.send(message.buffer().toByteArray());
				}

				return false;
			}

			// The text "plf" also logs ViTalk.platform and is then still sent as an ordinary
			// message.
			if (inputField.getText().equals("plf")) {
				chatPanel.addMessage("",
						ViTalk.platform, 0);
			}

			// messageCount grows before the check, so the sixth send and each later one while it
			// stays above 5 only logs a warning. The text is neither sent nor cleared, though
			// lastSender is already set.
			if (isRoom) {
				App.groupChat.lastSender = ContactListScreen.loginName;
				App.groupChat.messageCount++;
				if (App.groupChat.messageCount > 5) {
					chatPanel
							.addLine("Bạn chỉ có thể chat 5 câu liên tục khi chat nhóm",
									1);
					return false;
				}

				// Room messages carry the inherited subtitle ahead of the text.
				Message message = new Message(1005, 1000);
				PacketWriter.writeString(subtitle, message);
				PacketWriter.writeString(inputField.getText(), message);
				PacketSender.send(message);
			} else if (isYahoo) {
				Alerts.sendMessage(PeerInfo.loginName, peerId, inputField.getText(),
						2);
			} else {
				Alerts.sendMessage(ContactListScreen.loginName, title, inputField.getText(),
						1);
			}

			// The echo uses the matching own display name, and the line is cleared only after a
			// send.
			chatPanel.addMessage(isYahoo ? PeerInfo.displayName
					: ContactListScreen.displayName, inputField.getText(), 0);
			chatPanel.scrollToBottom();
			inputField.setText("");
			return false;
		}

		// Only one of slots 12 and 13 is forwarded per call, and 12 wins.
		if (states[12]) {
			chatPanel.handleKey(12);
		} else if (states[13]) {
			chatPanel.handleKey(13);
		}

		return super.handleInput(pressedKeys, states, values);
	}

	/**
	 * A negative size reports an error. Otherwise the user confirms the size before
	 * StartReadCommand reads the file, either to view it or to send it.
	 */
	public final void readFile(int size, boolean image) {
		App.getInstance();
		App.restoreDisplay();
		if (size < 0) {
			App.getInstance().showMessage("Error in reading file. ");
			return;
		}

		confirmFileSize(size, new StartReadCommand(this, image));
	}

	public static void viewImage(String title, byte[] data,
			String subtitle) {
		// Only names ending in .png, in any case, open the viewer; other names are ignored
		// silently.
		if (title.toLowerCase().endsWith(".png")) {
			PhotoViewer viewer;
			(viewer = new PhotoViewer()).bindSaveCommand(2);
			viewer.bindForwardCommand(1);
			viewer.setImageData(data, subtitle, title, true);
		}
	}

	/**
	 * The prompt shows size / 1000 with integer division, so 2500 bytes reads as 2 and anything
	 * under 1000 as 0. Yes runs the given command wrapped in ConfirmSizeCommand, and cancel
	 * dismisses the dialog.
	 */
	public static final void confirmFileSize(int size, Action yesCommand) {
		App.getInstance().showDialog(
				Session.getInstance().getSelected(false)
						+ Strings.fileSizePrefix() + (size / 1000)
						+ Strings.fileSizeSuffix(),
				null,
				new ItemFactory(Strings.yesLabel(),
						new ConfirmSizeCommand(yesCommand)),
				new ItemFactory(Strings.cancelLabel(),
						new DismissAction(App.getInstance())));
	}

	public final void showReceivedFile(byte[] fileData, String title,
			String fileName, boolean isImage) {
		String label;
		if (isImage) {
			label = Strings.receivedFileLabel();
		} else {
			label = Strings.fileFromPrefix() + title;
		}

		// Sizes above 2000 bytes show as whole KBs (2001 gives "2 KBs"), and smaller ones in
		// bytes. The View button is there only when App.isImageFile accepts the name; otherwise
		// that slot is null.
		App.getInstance().showDialog(
				label + ": "
						+ fileName + " ("
						+ (fileData.length > 2000 ? fileData.length / 1000
								: fileData.length)
						+ (fileData.length > 2000 ? " KBs" : " bytes") + ")",
				new ItemFactory(Strings.saveLabel(),
						new SaveReceivedFileCommand(this, fileName, fileData, title)),
				App.isImageFile(fileName) ? new ItemFactory(Strings.viewLabel(),
						new SendImageCommand(this, fileName, fileData, title)) : null,
				new ItemFactory(Strings.cancelLabel(),
						new DismissAction(App.getInstance())));
	}

	/**
	 * Ignored unless awaitingFile is set. Resets the counters, allocates a buffer of exactly size
	 * bytes and accepts through Alerts. The cancel-receive item goes after the send-file item, or
	 * after the cancel-send item while a send is running.
	 */
	public final void acceptFile(int size) {
		if (!awaitingFile) {
			return;
		} else {
			receivingData = false;
			receivedBytes = 0;
			receivePercent = 0;
			chatPanel.addLine(
					Strings.incomingFilePrefix() + fileName + " ("
							+ (size > 2000 ? size / 1000 : size)
							+ (size > 2000 ? " KBs" : " bytes") + ")", 2);
			chatPanel.scrollToBottom();
			receiveBuffer = new byte[size];
			Alerts.acceptFile(true, title);
			if (!sending) {
				insertMenuAfter(cancelItem, photoItem);
			} else {
				insertMenuAfter(cancelItem, sendFileItem);
			}

		}
	}

	/**
	 * Runs the cancel action of each active transfer, the incoming one first.
	 */
	public final void cancelTransfers() {
		if (awaitingFile) {
			cancelItem.action.perform();
		}
		if (sending) {
			sendFileItem.action.perform();
		}
	}

	/**
	 * Does nothing when the anchor is not in the attach menu, so the item is then not shown.
	 */
	private void insertMenuAfter(ItemFactory item, ItemFactory anchor) {
		int index;
		if ((index = attachMenu.indexOf(anchor)) >= 0) {
			attachMenu.insertElementAt(item, index + 1);
		}

	}

	/**
	 * Ignored while a send is running. The offer carries the file name, its length and the peer
	 * title. peerAccepted starts false, so no sending progress line shows until it is set.
	 */
	public final void startSend(String name, byte[] data) {
		if (!sending) {
			sendBuffer = data;
			int length = sendBuffer.length;
			sending = true;
			peerAccepted = false;
			sentBytes = 0;
			Message message = new Message(238, 13);
			PacketWriter.writeString(name, message);
			PacketWriter.writeInt(length, message);
			PacketWriter.writeString(title, message);
			PacketSender.send(message);
			attachMenu.addElement(sendFileItem);
			chatPanel.addLine(
					Strings.sendingFilePrefix() + title
							+ Strings.sendingFileInfix() + name + " ("
							+ (length > 2000 ? length / 1000 : length)
							+ (length > 2000 ? " KBs" : " bytes") + ")", 2);
			chatPanel.scrollToBottom();
		}
	}

	/**
	 * One piece per call. With 12000 bytes and 5120 per piece: call one sends 0..5120 (42%), call
	 * two reaches 10240 (85%). Call three fails the test because 10240 is not below 6880, so it
	 * sends the last 1760, sets 100% and finishes the send.
	 */
	public final void sendNextChunk() {
		if (sending && sendBuffer != null) {
			if (chunkSize < 1024) {
				chunkSize = 5120;
			}

			// The comparison is strict, so the last piece, even a full one, goes through the else
			// branch; a file of exactly 5120 bytes is sent and finished in one call.
			if (sentBytes < sendBuffer.length - chunkSize) {
				Alerts.sendFileChunk(sendBuffer, sentBytes, chunkSize, title);
				sentBytes = sentBytes + chunkSize;
				sendPercent = 100 * sentBytes / sendBuffer.length;
				if (sentBytes < sendBuffer.length) {
					return;
				}
			} else {
				Alerts.sendFileChunk(sendBuffer, sentBytes, sendBuffer.length - sentBytes, title);
				sendPercent = 100;
			}

			finishSend(0);
		}
	}

	/**
	 * Result 0 logs success, 1 cancellation by the user, 2 refusal by the peer and 3 failure;
	 * other values add no line. The cancel-send item is removed only if present.
	 */
	public final void finishSend(int result) {
		sending = false;
		peerAccepted = false;
		int index;
		if ((index = attachMenu.indexOf(sendFileItem)) >= 0) {
			attachMenu.removeElementAt(index);
		}

		if (result == 0) {
			chatPanel.addLine(
					Strings.fileSentPrefix() + title
							+ "!", 2);
		} else if (result == 1) {
			chatPanel.addLine(ContactListScreen.loginName
					+ Strings.cancelledSuffix(), 2);
		} else if (result == 2) {
			chatPanel.addLine(title
					+ Strings.refusedSuffix(),
					2);
		} else if (result == 3) {
			chatPanel.addLine(title
					+ Strings.failedSuffix(), 2);
		}

		chatPanel.scrollToBottom();
	}

	/**
	 * Result 0 logs success, 1 cancellation by the peer and 2 refusal by the user; other values
	 * add no line. receiveBuffer is kept, which lets updateAttachMenu offer the finished file.
	 */
	public final void finishReceive(int result) {
		awaitingFile = false;
		receivingData = false;
		attachMenu.removeElement(cancelItem);
		if (result == 0) {
			chatPanel.addLine(
					Strings.fileReceivedPrefix() + title
							+ "!", 2);
		} else if (result == 1) {
			chatPanel.addLine(title
					+ Strings.cancelledSuffix(), 2);
		} else if (result == 2) {
			chatPanel.addLine(ContactListScreen.loginName
					+ Strings.refusedSuffix(),
					2);
		}

		chatPanel.scrollToBottom();
	}

	/**
	 * The callback is set before the camera starts, so the capture reaches SavePhotoCommand.
	 */
	protected final void capturePhoto() {
		CameraCapture.getInstance().callback = new SavePhotoCommand(this);
		CameraCapture.getInstance().startCamera(false);
	}

	/**
	 * Ignored unless awaitingFile. Chunks are appended at receivedBytes, so their total must not
	 * exceed the size given to acceptFile or the copy throws. Every chunk is answered with a
	 * message carrying the peer title.
	 */
	public final void receiveChunk(byte[] chunk) {
		if (awaitingFile) {
			receivingData = true;
			int length = chunk.length;

			for (int index = 0; index < length; ++index) {
				receiveBuffer[receivedBytes] = chunk[index];
				receivedBytes++;
			}

			receivePercent = 100 * receivedBytes / receiveBuffer.length;
			Message message = new Message(240, 13);
			PacketWriter.writeString(title, message);
			PacketSender.send(message);
		}
	}

	/**
	 * The read and folder callbacks are set before the browser opens. A ClassNotFoundException is
	 * reported with Strings.noFileApi, and any other failure just restores the display.
	 */
	protected final void chooseFileToSend() {
		try {
			FileStorage storage = FileStorage.getInstance();
			Session session;
			(session = Session.getInstance()).callback = new ReadFileCommand(this,
					session, storage);
			session.sendAction = new BrowseFolderCommand(this, session,
					storage);
			session.open(Strings.fileBrowserTitle(), 0);
		} catch (ClassNotFoundException e) {
			App.getInstance();
			App.restoreDisplay();
			App.getInstance().showMessage(Strings.noFileApi());
		} catch (Exception e) {
			App.getInstance();
			App.restoreDisplay();
		}

	}

	/**
	 * Avatar boxes are painted only on screens wider than 150 with avatars shown, in chats that
	 * are neither isYahoo nor isRoom. The progress lines below are painted in every case.
	 */
	public final void paintForeground(Graphics g) {
		if (App.width > 150 && chatPanel.showAvatars && !isYahoo && !isRoom) {
			if (frameData != null && frameData.length > 0) {
				int background;
				// Background -1 or 11262191 skips the box, but the layers are still drawn.
				if ((background = frameData[0]) != -1
						&& background != 11262191) {
					g.setColor(Theme.getEdgeColor());
					Button.drawShadowBox(g, bubbleX,
							bubbleY, bubbleWidth,
							bubbleHeight);
					g.setColor(16777215);
					g.fillRect(bubbleX, bubbleY,
							bubbleWidth, bubbleHeight);
					g.setColor(background);
					g.fillRect(bubbleX + 1, bubbleY + 1,
							bubbleWidth - 2, bubbleHeight - 2);
				}

				// From index 2 on: x offset in the top byte, y offset in the
				// next byte, image id in the low 16 bits
				int count = frameData.length;

				for (int index = 2; index < count; ++index) {
					// Arithmetic shifts keep the sign, so each offset is -128..127: 0xFE030005
					// gives x -2, y 3 and image 5, placed relative to the box centre. Element 1 is
					// not read here, and images missing from the cache are skipped.
					int offsetX = frameData[index] >> 24;
					int offsetY = frameData[index] << 8 >> 24;
					Image image;
					if ((image = ImageCache.getImage(
							(short) frameData[index])) != null) {
						g.drawImage(image, imageX + offsetX, imageY
								+ offsetY, 0);
					}
				}
			}

			// The bar, rank icon, level icon and text are all placed from the box's top-left
			// corner, and labelWidth - 3 sizes the bar.
			if (label != null) {
				SmileyText.drawBevelBar(g, bubbleX + 9,
						bubbleY + 3, labelWidth - 3, 9, 16553622,
						16212321, 14954801);
				g.drawRegion(ChatListView.rankIcon,
						ChatListView.iconRegions[5][0], 0,
						ChatListView.iconRegions[5][1], 13, 0,
						bubbleX + 3, bubbleY + 2, 0);
				g.drawImage(ChatListView.levelIcon,
						bubbleX + ChatListView.iconRegions[5][1] + 4,
						bubbleY + 4, 0);
				SmileyText.drawSmileyText(
						label,
						bubbleX + ChatListView.iconRegions[5][1]
								+ 1 + 13 + 4,
						bubbleY + 4, 0, g, 1);
			}

			// The user's own avatar and level are drawn only from 240 pixels wide up.
			if (App.width >= 240) {
				if (ContactListScreen.myAvatar != null) {
					int[] ids = ContactListScreen.myAvatar;
					int background;
					if ((background = ids[0]) != -1
							&& background != 11262191) {
						g.setColor(Theme.getEdgeColor());
						Button.drawShadowBox(g, thumbX,
								thumbY, thumbWidth,
								thumbHeight);
						g.setColor(16777215);
						g.fillRect(thumbX, thumbY,
								thumbWidth, thumbHeight);
						g.setColor(background);
						g.fillRect(thumbX + 1, thumbY + 1,
								thumbWidth - 2, thumbHeight - 2);
					}

					int count = ids.length;

					for (int index = 2; index < count; ++index) {
						int offsetX = ids[index] >> 24;
						int offsetY = ids[index] << 8 >> 24;
						Image image;
						if ((image = ImageCache
								.getImage((short) ids[index])) != null) {
							g.drawImage(image, thumbImageX + offsetX,
									thumbImageY + offsetY, 0);
						}
					}
				}

				if (ContactListScreen.myLevelText != null) {
					SmileyText.drawBevelBar(g, thumbX + 9,
							thumbY + 3, titleWidth - 3, 9, 16553622,
							16212321, 14954801);
					g.drawRegion(ChatListView.rankIcon,
							ChatListView.iconRegions[5][0], 0,
							ChatListView.iconRegions[5][1], 13, 0,
							thumbX + 3, thumbY + 2, 0);
					g.drawImage(ChatListView.levelIcon,
							thumbX + ChatListView.iconRegions[5][1] + 4,
							thumbY + 4, 0);
					SmileyText.drawSmileyText(
							ContactListScreen.myLevelText,
							thumbX + ChatListView.iconRegions[5][1]
									+ 1 + 13 + 4,
							thumbY + 4, 0, g, 1);
				}
			}
		}

		String text;
		int xpos;
		int ypos;
		// Each line is centred as (screen width - text width) >> 1, so 240 and 100 give 70. With
		// both transfers, the sending line moves one font height above the receiving line. A
		// sending line needs peerAccepted, not just sending.
		if (peerAccepted && !receivingData) {
			text = Strings.sendingProgress() + sendPercent + "%";
			xpos = Screen.screenWidth
					- SmileyText.textWidth(text) >> 1;
			ypos = Screen.screenHeight
					- (SmileyText.getFontHeight() << 1) - 5;
			SmileyText.drawAligned(g, text, xpos, ypos, 0);
		} else if (!peerAccepted && receivingData) {
			text = Strings.receivingProgress() + receivePercent + "%";
			xpos = Screen.screenWidth
					- SmileyText.textWidth(text) >> 1;
			ypos = Screen.screenHeight
					- (SmileyText.getFontHeight() << 1) - 5;
			SmileyText.drawAligned(g, text, xpos, ypos, 0);
		} else if (peerAccepted && receivingData) {
			text = Strings.sendingProgress() + sendPercent + "%";
			xpos = Screen.screenWidth
					- SmileyText.textWidth(text) >> 1;
			ypos = Screen.screenHeight
					- SmileyText.getFontHeight() * 3 - 5;
			SmileyText.drawAligned(g, text, xpos, ypos, 0);
			text = Strings.receivingProgress() + receivePercent + "%";
			xpos = Screen.screenWidth
					- SmileyText.textWidth(text) >> 1;
			ypos = Screen.screenHeight
					- (SmileyText.getFontHeight() << 1) - 5;
			SmileyText.drawAligned(g, text, xpos, ypos, 0);
		}

	}

	/**
	 * group sets isYahoo and secret sets isRoom. Only screens that are neither get the clear,
	 * album, file, favourite, delete and profile entries, the transfer items and the avatar
	 * geometry.
	 */
	public ChatScreen(String name, boolean group, boolean secret, int[] frame) {
		dragDisabled = true;
		isYahoo = group;
		frameData = frame;
		isRoom = secret;
		title = name;
		inputField = new T9TextInput();
		// Captured before anything changes it, so handleInput can restore it.
		deleteItem = inputField.middleCommand;
		inputField.highlightEnabled = false;
		// The input sits just above the soft keys and the log fills the rest; handleInput later
		// shrinks the log for progress lines.
		inputField.setBounds(0, Screen.screenHeight - App.softKeyHeight
				- SmileyText.fontHeight - 7, Screen.screenWidth - 1,
				SmileyText.fontHeight + 6);
		chatPanel = new ChatPanel(1, 1, Screen.screenWidth - 3,
				Screen.screenHeight - App.softKeyHeight - inputField.height - 1);
		addItem(chatPanel);
		addItem(inputField);
		selectItem(inputField);
		menuItems = new Vector();
		menuItems.addElement(new ItemFactory(Strings
				.homeLabel(), new OpenHomeCommand(this)));
		menuItems.addElement(new ItemFactory(Strings.buzzText(),
				new SendMessageCommand(this, group)));
		if (secret) {
			menuItems.addElement(new ItemFactory(Strings.settingsLabel(),
					new OpenSettingsCommand(this)));
		}

		if (!group && !secret) {
			menuItems.addElement(new ItemFactory(Strings.clearChatLabel(),
					new ClearChatCommand(this)));
			menuItems.addElement(new ItemFactory("Photo album",
					new ClearHistoryCommand(this)));
			// The received-file item is built here, but only updateAttachMenu adds it to the
			// attach menu.
			attachMenu = new Vector();
			sendItem = new ItemFactory(
					Strings.logLabel(),
					new OpenLogCommand(this));
			attachMenu.addElement(sendItem);
			albumItem = new ItemFactory(
					Strings.capturePhotoLabel(),
					new CapturePhotoCommand(this));
			attachMenu.addElement(albumItem);
			photoItem = new ItemFactory(
					Strings.sendFileLabel(),
					new StartSendCommand(this));
			attachMenu.addElement(photoItem);
			attachItem = new ItemFactory(
					Strings.receivedFileLabel(), new ResendFileCommand(this));
			emoticonItem = new ItemFactory(Strings.fileMenuLabel(),
					null);
			emoticonItem.style = new ItemStyle(attachMenu);
			menuItems.addElement(emoticonItem);
			// The favourite entry appears only if the name is not already a favourite at
			// construction.
			if (!App.getInstance().favorites.entries.contains(name)) {
				menuItems.addElement(new ItemFactory(
						Strings.addFavoriteLabel(), new AddFavoriteCommand(this)));
			}

			sendFileItem = new ItemFactory(
					Strings.cancelSendLabel(), new CancelSendCommand(
							this));
			cancelItem = new ItemFactory(
					Strings.cancelReceiveLabel(),
					new CancelReceiveCommand(this));
		}

		chatMenu = new Vector();
		chatMenu.addElement(new ItemFactory(Strings.copyLabel(),
				new SaveDraftCommand(this)));
		chatMenu.addElement(new ItemFactory(Strings.pasteLabel(),
				new RestoreDraftCommand(this)));
		// Avatars start on only for screens wider than 150 in non-group chats, and only then does
		// the menu offer the toggle.
		if (App.width > 150 && !group) {
			chatPanel.showAvatars = true;
			chatMenu.addElement(new ItemFactory(Strings
					.toggleAvatarsLabel(), new ToggleAutoScrollCommand(
					this)));
		} else {
			chatPanel.showAvatars = false;
		}

		if (!group && !secret) {
			chatMenu.addElement(new ItemFactory(Strings.deleteContactLabel(),
					new ConfirmDeleteCommand(this)));
			menuItems.addElement(new ItemFactory(
					Strings.profileLabel(), new ProfileCommand(this)));
		}

		chatItem = new ItemFactory(
				Strings.editLabel(), null);
		chatItem.style = new ItemStyle(chatMenu);
		menuItems.addElement(chatItem);
		menuItems.addElement(new ItemFactory(Strings
				.composeLabel(), new ComposeCommand(this, secret)));
		menu = new ItemStyle(menuItems);
		// Left soft key closes the chat, and the middle one runs ChatMenuAction.
		defaultLeft = new ItemFactory(Strings.closeLabel(), new CloseChatCommand(this,
				group, secret));
		defaultRight = new ItemFactory("Chat",
				null);
		defaultMiddle = new ItemFactory(Strings.menuLabel(), new ChatMenuAction(this));
		if (App.notice != null) {
			chatPanel.addLine(App.notice, 2);
		}

		// Both avatar boxes are 50 by 120 and start 52 pixels from the right edge. One sits just
		// below the header, the other 122 plus the header height above the bottom. Their image
		// origins are the box centres.
		if (!group && !secret) {
			bubbleX = Screen.screenWidth - 52;
			bubbleY = App.headerHeight + 5;
			bubbleWidth = 50;
			bubbleHeight = 120;
			imageX = bubbleX + (bubbleWidth >> 1);
			imageY = bubbleY + (bubbleHeight >> 1);
			thumbX = Screen.screenWidth - 52;
			thumbY = Screen.screenHeight - 122 - App.headerHeight;
			thumbWidth = 50;
			thumbHeight = 120;
			thumbImageX = thumbX + (thumbWidth >> 1);
			thumbImageY = thumbY + (thumbHeight >> 1);
			updateTitleWidth();
		}

	}

	// Offers the received file in the file menu only once it is complete
	static void updateAttachMenu(ChatScreen chat) {
		if (!chat.awaitingFile && chat.fileName != null
				&& chat.receiveBuffer != null && chat.receivePercent == 100) {
			// The contains checks keep the item from being added twice or removed when absent.
			if (!chat.attachMenu.contains(chat.attachItem)) {
				chat.attachMenu.addElement(chat.attachItem);
			}
		} else {
			if (chat.attachMenu.contains(chat.attachItem)) {
				chat.attachMenu.removeElement(chat.attachItem);
			}

		}
	}

	/**
	 * Exposes the private main menu built in the constructor to other classes in the package.
	 */
	static ItemStyle getMenu(ChatScreen chat) {
		return chat.menu;
	}
}
