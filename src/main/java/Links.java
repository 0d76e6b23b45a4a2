// Addresses the program hands out
final class Links {
	// the prefix an invitation's number is appended to: the descriptor's "Sms-Prefix", none by default
	static String getSmsPrefix() {
		String prefix = ViTalk.instance.getAppProperty("Sms-Prefix");
		// Null becomes "" so callers can append the number without a check.
		return prefix == null ? "" : prefix;
	}
}
