/** Every text of the program in its three languages: 0 English, 1 Vietnamese without diacritics, 2 Vietnamese. */
public class Strings {

	/**
	 * Read by t on every call, so a new value changes only texts built afterwards; 0 gives
	 * English, 1 the converted Vietnamese, and any other value the Vietnamese text as written.
	 */
	public static int language;

	// ---- texts ----

	/** The text in the current language; language 1 is the Vietnamese text without diacritics. */
	private static String t(String english, String vietnamese) {
		// Language 1 runs StringTable.convert on each call, building a new string: "Đồng ý"
		// becomes "Dong y" and "Hủy" becomes "Huy". The English argument is never converted.
		return language == 0 ? english : language == 1 ? StringTable.convert(vietnamese) : vietnamese;
	}

	// the same in every language: values the server must agree on, and the name of the Lines game
	public static String ungroupedName() { return "Others"; }
	/**
	 * Returned as is, with no call to t, so no language setting changes it.
	 */
	public static String specialContactName() { return "vitalk"; }
	public static String portalCommand() { return "portal"; }
	/**
	 * A constant field, not a method: it never passes through t, while the other game titles do.
	 */
	public static final String titleType4 = "Lines";

	// common keys and messages
	public static String okLabel() { return t("OK", "Đồng ý"); }
	/**
	 * Each label method builds its text anew, in whatever language is set at the moment of the
	 * call.
	 */
	public static String cancelLabel() { return t("Cancel", "Hủy"); }
	public static String backLabel() { return t("Back", "Quay lại"); }
	public static String closeLabel() { return t("Close", "Đóng"); }
	public static String exitLabel() { return t("Exit", "Thoát"); }
	/**
	 * The same word in both languages; convert leaves plain ASCII as it is, so all three languages
	 * show "Menu".
	 */
	public static String menuLabel() { return t("Menu", "Menu"); }
	public static String selectLabel() { return t("Select", "Chọn"); }
	public static String saveLabel() { return t("Save", "Lưu"); }
	public static String settingsLabel() { return t("Settings", "Cài đặt"); }
	public static String yesLabel() { return t("Yes", "Có"); }
	/**
	 * Named unlike its neighbours, but built the same way through t.
	 */
	public static String no() { return t("No", "Không"); }
	public static String optionsLabel() { return t("Options", "Tùy chọn"); }
	public static String deleteLabel() { return t("Delete", "Xóa"); }
	public static String editLabel() { return t("Edit", "Sửa"); }
	public static String manageLabel() { return t("Manage", "Quản lý"); }
	public static String sendLabel() { return t("Send", "Gửi"); }
	public static String viewLabel() { return t("View", "Xem"); }
	public static String forwardLabel() { return t("Forward", "Chuyển tiếp"); }
	public static String homeLabel() { return t("Home", "Trang chủ"); }
	public static String infoLabel() { return t("Info", "Thông tin"); }
	public static String next() { return t("Next", "Tiếp"); }
	public static String previous() { return t("Previous", "Trước"); }
	/**
	 * Punctuation is not in the conversion tables and passes through: language 1 gives "Xin
	 * cho...".
	 */
	public static String waitMessage() { return t("Please wait...", "Xin chờ..."); }
	public static String doneMessage() { return t("Done", "Đã xong"); }
	/**
	 * The parentheses pass convert unchanged, giving "(trong)" in language 1.
	 */
	public static String emptyListText() { return t("(empty)", "(trống)"); }

	// login screen, settings, about
	public static String getLoginLabel() { return t("Login", "Đăng nhập"); }
	public static String getPasswordLabel() { return t("Password", "Mật khẩu"); }
	/**
	 * Both Vietnamese texts are converted too, for example "Trực tuyến" to "Truc tuyen" and "Ẩn"
	 * to "An".
	 */
	public static String getStatusOn() { return t("Online", "Trực tuyến"); }
	public static String getStatusOff() { return t("Invisible", "Ẩn"); }
	public static String getDatingLabel() { return t("Dating", "Hẹn hò"); }
	/**
	 * A pair of values for the settings switches; the text alone is returned, with no state kept.
	 */
	public static String getOptionOn() { return t("On", "Bật"); }
	public static String getOptionOff() { return t("Off", "Tắt"); }
	public static String getConnectLabel() { return t("Connect", "Kết nối"); }
	public static String getTitleText() { return t("Chat and play with friends", "Trò chuyện và chơi cùng bạn bè"); }
	public static String getReloadLabel() { return t("Reload", "Tải lại"); }
	public static String getSendMessageLabel() { return t("Send message", "Gửi tin nhắn"); }
	public static String getAboutLabel() { return t("About", "Giới thiệu"); }
	public static String getAboutText() { return t("Messenger with chat rooms, file sharing and games.", "Nhắn tin, phòng chat, gửi file và chơi game."); }
	public static String getThemeLabel() { return t("Theme", "Giao diện"); }
	/**
	 * Four theme names, numbered 1 to 4 in their method names; "Xanh dương" becomes "Xanh duong"
	 * in language 1.
	 */
	public static String getThemeName1() { return t("Blue", "Xanh dương"); }
	public static String getThemeName2() { return t("Green", "Xanh lá"); }
	public static String getThemeName3() { return t("Pink", "Hồng"); }
	public static String getThemeName4() { return t("Silver", "Bạc"); }
	public static String getLanguageLabel() { return t("Language", "Ngôn ngữ"); }
	public static String getSpeedLabel() { return t("Typing speed", "Tốc độ gõ"); }
	public static String getSoundLabel() { return t("Sound", "Âm thanh"); }
	public static String getVibrateLabel() { return t("Vibrate", "Rung"); }
	public static String getAutoLoginLabel() { return t("Auto login", "Tự đăng nhập"); }
	/**
	 * "Vitalk" is ASCII and comes out the same in every language.
	 */
	public static String getConfirmSettingPrompt() { return t("Vitalk will exit to apply the new language. Continue?", "Vitalk sẽ thoát để áp dụng ngôn ngữ mới. Tiếp tục?"); }
	public static String getConnectPrompt() { return t("Vitalk uses the network and your operator may charge for data. Continue?", "Vitalk dùng kết nối mạng, nhà mạng có thể tính phí dữ liệu. Tiếp tục?"); }
	/**
	 * Ends in a space, so text appended to it stays separated.
	 */
	public static String getConnectingPrefix() { return t("Connecting ", "Đang kết nối "); }
	public static String getLogoutLabel() { return t("Log out", "Đăng xuất"); }
	public static String getEnterIdText() { return t("Please enter your ID", "Hãy nhập ID của bạn"); }
	public static String getSentText() { return t("Sent", "Đã gửi"); }
	public static String getShareDoneText() { return t("Invitation sent", "Đã gửi lời mời"); }
	/**
	 * A full sentence in each language, returned whole.
	 */
	public static String getRetryText() { return t("SMS sent. Try again in a moment.", "Đã gửi SMS. Hãy thử lại sau ít phút."); }
	public static String invalidFileNameText() { return t("Invalid file name", "Tên file không hợp lệ"); }
	/**
	 * Ends in ": " so a name can follow directly.
	 */
	public static String getAlreadyAddedPrefix() { return t("Already in your list: ", "Đã có trong danh sách: "); }
	/**
	 * Used with getAddingSuffix around another text: English "Adding " plus " to your list",
	 * Vietnamese "Đang thêm " plus " vào danh sách"; both languages keep the same order, so one
	 * frame fits.
	 */
	public static String getAddingPrefix() { return t("Adding ", "Đang thêm "); }
	public static String getAddingSuffix() { return t(" to your list", " vào danh sách"); }
	public static String getSelectTitle() { return t("Select contacts", "Chọn bạn"); }

	// contact list
	public static String contactCommandLabel() { return t("Open", "Mở"); }
	/**
	 * The English and Vietnamese words agree; language 1 gives "Danh dau".
	 */
	public static String typingCommandLabel() { return t("Mark", "Đánh dấu"); }
	public static String specialContactNotice() { return t("Loading notices...", "Đang tải thông báo..."); }
	public static String adminOptionLabel() { return t("Admin", "Quản trị"); }
	public static String memberOptionLabel() { return t("Member", "Thành viên"); }
	public static String fileMenuPrefix() { return t("Share", "Chia sẻ"); }
	public static String contactOptionLabel() { return t("Contact options", "Tùy chọn bạn bè"); }
	public static String accountLabel() { return t("Account", "Tài khoản"); }
	public static String addContactTitle() { return t("Add contact", "Thêm bạn"); }
	public static String contactNameLabel() { return t("Contact ID:", "ID bạn bè:"); }
	public static String groupLabel() { return t("Group:", "Nhóm:"); }
	public static String chooseGroupLabel() { return t("Or choose a group:", "Hoặc chọn nhóm:"); }
	public static String statusTitle() { return t("Status", "Trạng thái"); }
	public static String statusMessageLabel() { return t("Status message:", "Lời nhắn:"); }
	public static String availableLabel() { return t("Available", "Có mặt"); }
	public static String awayLabel() { return t("Away", "Vắng mặt"); }
	public static String listModeLabel() { return t("Online only", "Chỉ bạn trực tuyến"); }
	public static String rankLabel() { return t("Rank", "Xếp hạng"); }
	public static String nicknameTitle() { return t("Nickname", "Biệt danh"); }
	public static String changePasswordTitle() { return t("Change password", "Đổi mật khẩu"); }
	public static String currentPasswordLabel() { return t("Current password:", "Mật khẩu hiện tại:"); }
	public static String newPasswordLabel() { return t("New password:", "Mật khẩu mới:"); }
	public static String confirmPasswordLabel() { return t("Confirm password:", "Nhập lại mật khẩu:"); }
	/**
	 * Ends in ". " so a further sentence, such as passwordLengthHint, can be appended.
	 */
	public static String invalidInputPrefix() { return t("Invalid input. ", "Nhập sai. "); }
	/**
	 * The range 6 to 64 appears here only as text.
	 */
	public static String passwordLengthHint() { return t("The password must have 6-64 characters.", "Mật khẩu phải có từ 6 đến 64 ký tự."); }
	public static String passwordMismatchError() { return t("The passwords do not match", "Mật khẩu nhập lại không khớp"); }
	public static String moveContactTitle() { return t("Move contact", "Chuyển nhóm"); }
	/**
	 * A prefix: "Contact: " in English, "Bạn: " in Vietnamese, with the name appended.
	 */
	public static String moveContactPrompt() { return t("Contact: ", "Bạn: "); }
	public static String renameGroupTitle() { return t("Rename group", "Đổi tên nhóm"); }
	/**
	 * Ends in a space for the group name that follows.
	 */
	public static String renameGroupPrompt() { return t("New name for ", "Tên mới cho "); }
	public static String groupExistsError() { return t("This group already exists", "Nhóm này đã có"); }
	public static String groupDeletedMessage() { return t("Group deleted", "Đã xóa nhóm"); }
	public static String groupNotEmptyError() { return t("Only an empty group can be deleted", "Chỉ xóa được nhóm trống"); }
	public static String groupInputTitle() { return t("Group message", "Tin nhắn nhóm"); }
	public static String groupInputPrompt() { return t("Message:", "Tin nhắn:"); }
	public static String groupInputGroupLabel() { return t("To group:", "Gửi tới nhóm:"); }
	public static String groupInputExtraLabel() { return t("Editor", "Soạn thảo"); }
	public static String updateLabel() { return t("Update list", "Cập nhật danh sách"); }
	public static String openChatLabel() { return t("Open chat", "Mở chat"); }
	public static String openChatTitle() { return t("Chat with ID", "Chat với ID"); }
	public static String openChatPrompt() { return t("Enter an ID:", "Nhập ID:"); }
	public static String joinTitle() { return t("Join room", "Vào phòng"); }
	public static String joinPrompt() { return t("Room name:", "Tên phòng:"); }
	public static String joiningMessage() { return t("Joining room...", "Đang vào phòng..."); }
	public static String utilitiesLabel() { return t("Utilities", "Tiện ích"); }
	public static String portalLabel() { return t("Portal", "Cổng thông tin"); }
	public static String toolsLabel() { return t("Tools", "Công cụ"); }
	/**
	 * The question mark passes convert, so language 1 gives "Thoat Vitalk?".
	 */
	public static String exitConfirm() { return t("Exit Vitalk?", "Thoát Vitalk?"); }

	// chat, files, photos, pages
	public static String buzzText() { return "BUZZ!!!"; }
	/**
	 * Language 1 turns "Xóa chat" into "Xoa chat".
	 */
	public static String clearChatLabel() { return t("Clear chat", "Xóa chat"); }
	public static String logLabel() { return t("Chat log", "Lịch sử chat"); }
	public static String capturePhotoLabel() { return t("Take photo", "Chụp ảnh"); }
	public static String captureLabel() { return t("Capture", "Chụp"); }
	public static String captureFailed() { return t("Could not take a photo", "Không chụp được ảnh"); }
	public static String sendFileLabel() { return t("Send file", "Gửi file"); }
	public static String receivedFileLabel() { return t("Received file", "File đã nhận"); }
	public static String fileMenuLabel() { return t("File", "File"); }
	public static String addFavoriteLabel() { return t("Add to favorites", "Thêm vào ưa thích"); }
	public static String cancelSendLabel() { return t("Cancel sending", "Hủy gửi file"); }
	public static String cancelReceiveLabel() { return t("Cancel receiving", "Hủy nhận file"); }
	public static String copyLabel() { return t("Copy", "Sao chép"); }
	public static String pasteLabel() { return t("Paste", "Dán"); }
	public static String toggleAvatarsLabel() { return t("Avatars on/off", "Bật/tắt ảnh đại diện"); }
	public static String deleteContactLabel() { return t("Delete contact", "Xóa bạn"); }
	public static String profileLabel() { return t("Profile", "Hồ sơ"); }
	public static String composeLabel() { return t("Compose", "Soạn tin"); }
	/**
	 * Used with contactRemovedSuffix: English reads "Contact X removed", while Vietnamese puts the
	 * verb in the prefix ("Đã xóa X khỏi danh sách"), so both halves must be used together for
	 * either language to read right.
	 */
	public static String contactRemovedPrefix() { return t("Contact ", "Đã xóa "); }
	public static String contactRemovedSuffix() { return t(" removed", " khỏi danh sách"); }
	/**
	 * The same ": " in every language; t still runs, and convert leaves it unchanged.
	 */
	public static String fileSizePrefix() { return t(": ", ": "); }
	/**
	 * Ends the size sentence: a size in KB goes between fileSizePrefix and this suffix.
	 */
	public static String fileSizeSuffix() { return t(" KB. Send it?", " KB. Gửi file này?"); }
	public static String fileFromPrefix() { return t("File from ", "File từ "); }
	public static String incomingFilePrefix() { return t("Receiving file ", "Đang nhận file "); }
	/**
	 * Joined with sendingFileInfix around two names: "Sending to X the file Y", and in Vietnamese
	 * "Đang gửi cho X file Y".
	 */
	public static String sendingFilePrefix() { return t("Sending to ", "Đang gửi cho "); }
	public static String sendingFileInfix() { return t(" the file ", " file "); }
	public static String fileSentPrefix() { return t("File sent to ", "Đã gửi file cho "); }
	public static String fileReceivedPrefix() { return t("Received a file from ", "Đã nhận file từ "); }
	/**
	 * Starts with a space, so it follows a name directly.
	 */
	public static String cancelledSuffix() { return t(" cancelled the file transfer", " đã hủy truyền file"); }
	public static String refusedSuffix() { return t(" refused the file", " đã từ chối file"); }
	/**
	 * Starts with ": " for the same reason.
	 */
	public static String failedSuffix() { return t(": file transfer failed", ": truyền file thất bại"); }
	/**
	 * Ends in ": " so a progress value can follow.
	 */
	public static String sendingProgress() { return t("Sending: ", "Đang gửi: "); }
	public static String receivingProgress() { return t("Receiving: ", "Đang nhận: "); }
	/**
	 * Ends in a space before the peer's name.
	 */
	public static String chatBusyPrefix() { return t("A file transfer is running with ", "Đang truyền file với "); }
	public static String sendToPrefix() { return t("Send to ", "Gửi cho "); }
	public static String fileBrowserTitle() { return t("Choose a file", "Chọn file"); }
	public static String openFileTitle() { return t("Open a photo", "Mở ảnh"); }
	public static String saveFolderTitle() { return t("Save to folder", "Lưu vào thư mục"); }
	public static String saveFailed() { return t("Could not save the file", "Không lưu được file"); }
	public static String fileNameTitle() { return t("File name", "Tên file"); }
	/**
	 * Language 1 gives "May khong ho tro truy cap file".
	 */
	public static String noFileApi() { return t("This phone cannot open files", "Máy không hỗ trợ truy cập file"); }
	public static String unsupportedFile() { return t("Unsupported file type", "Không hỗ trợ loại file này"); }
	public static String noImageText() { return t("No image", "Không có ảnh"); }
	public static String uploadBusy() { return t("Already uploading", "Đang tải lên"); }
	public static String noticeUpdated() { return t("Notice updated", "Đã cập nhật thông báo"); }

	// games
	public static String titleType1() { return t("Tien Len", "Tiến Lên"); }
	/**
	 * Types 1 to 3 and 5 are methods through t; type 4 is the constant titleType4.
	 */
	public static String titleType2() { return t("Card game", "Đánh bài"); }
	public static String titleType3() { return t("Phom", "Phỏm"); }
	public static String titleType5() { return t("Table game", "Trò chơi bàn"); }
	/**
	 * Vietnamese "Ván đang chơi. Rời bàn?" becomes "Van dang choi. Roi ban?" in language 1.
	 */
	public static String leaveTablePrompt() { return t("A game is on. Leave the table?", "Ván đang chơi. Rời bàn?"); }
	public static String readyLabel() { return t("Ready", "Sẵn sàng"); }
	public static String startLabel() { return t("Start", "Bắt đầu"); }
	public static String betLabel() { return t("Bet", "Đặt cược"); }
	public static String kickLabel() { return t("Kick", "Đuổi"); }
	public static String playNowLabel() { return t("Play now", "Chơi ngay"); }
	/**
	 * Language 1 turns "Bỏ lượt" into "Bo luot".
	 */
	public static String passLabel() { return t("Pass", "Bỏ lượt"); }
	public static String discardLabel() { return t("Discard", "Đánh"); }
	public static String drawLabel() { return t("Draw", "Bốc"); }
	public static String layDownLabel() { return t("Lay down", "Hạ"); }
	public static String takeLabel() { return t("Take", "Ăn"); }
	public static String resultHeader() { return t("Results:", "Kết quả:"); }
	public static String resultsNext() { return t("Continue", "Tiếp tục"); }
	public static String getBalanceLabel() { return t("Balance", "Số dư"); }
	public static String getOwnerLabel() { return t("Host", "Chủ bàn"); }
	/**
	 * Returns the same texts as readyLabel through a separate method.
	 */
	public static String readyMarkText() { return t("Ready", "Sẵn sàng"); }
	public static String yourTurnText() { return t("Your turn", "Đến lượt bạn"); }
	public static String timePrefix() { return t("Time: ", "Thời gian: "); }
	public static String waitingStatus() { return t("Waiting for a player...", "Đang chờ người chơi..."); }
	/**
	 * Starts with a space, so the mover's name comes first.
	 */
	public static String toMoveSuffix() { return t(" to move", " đang đi"); }
	/**
	 * Starts with a space after a count or a name.
	 */
	public static String viewerSuffix() { return t(" watching", " người xem"); }
	public static String playerOption() { return t("Player options", "Tùy chọn người chơi"); }

	// contacts, Yahoo! and room invitations
	public static String friendRequestSuffix() { return t(" wants to add you", " muốn kết bạn với bạn"); }
	/**
	 * Block and unblock prompts end in a space for the name that follows.
	 */
	public static String blockPrompt() { return t("Block ", "Chặn "); }
	public static String unblockPrompt() { return t("Unblock ", "Bỏ chặn "); }
	/**
	 * Starts and ends with a space, so it goes between two names: "X invites you to the room Y".
	 */
	public static String roomInvitation() { return t(" invites you to the room ", " mời bạn vào phòng "); }
	public static String recentLabel() { return t("Added before:", "Đã thêm trước đây:"); }
	/**
	 * "Yahoo!" is plain ASCII, so it is the same in all three languages.
	 */
	public static String yahooRefused() { return t("Wrong Yahoo! ID or password", "Sai ID hoặc mật khẩu Yahoo!"); }
	public static String yahooVerify() { return t("Yahoo! asks to verify this account", "Yahoo! yêu cầu xác minh tài khoản"); }
	/**
	 * Ends in ": " before the mail text.
	 */
	public static String yahooMail() { return t("Yahoo! mail: ", "Thư Yahoo!: "); }
	public static String yahooOff() { return t("Logged off Yahoo!", "Đã thoát Yahoo!"); }

	// Caro
	public static String caroInvite() { return t(" invites you to play Caro", " mời bạn chơi Caro"); }
}
