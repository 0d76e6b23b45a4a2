/*
 * Stand-in for SMS sending (a phone and its network), used by the "sms://" addresses the program opens.
 * MicroEmulator opens org.microemu.cldc.<protocol>.Connection for a Connector.open; this one appends each
 * message it sends, as "destination<TAB>text", to the file named by the system property "sms.sent.file"
 * (default "sms-sent.txt"). It receives nothing, and no payment is ever credited for a message.
 */
package org.microemu.cldc.sms;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {

	private String address;

	public javax.microedition.io.Connection open(String name) throws IOException {
		Connection connection = new Connection();
		connection.address = name;
		return connection;
	}

	public Message newMessage(String type) {
		return newMessage(type, address);
	}

	public Message newMessage(String type, String address) {
		if (!TEXT_MESSAGE.equals(type)) {
			throw new IllegalArgumentException("only text messages are sent: " + type);
		}
		return new Text(address);
	}

	public int numberOfSegments(Message message) {
		String text = ((TextMessage) message).getPayloadText();
		return text == null ? 1 : text.length() / 160 + 1;
	}

	public Message receive() throws IOException {
		throw new IOException("no incoming messages");
	}

	public void send(Message message) throws IOException {
		if (!(message instanceof TextMessage) || message.getAddress() == null) {
			throw new IllegalArgumentException("a text message with an address is needed");
		}
		String text = ((TextMessage) message).getPayloadText();
		String line = message.getAddress() + "\t" + (text == null ? "" : text) + "\n";
		synchronized (Connection.class) {
			OutputStream out = new FileOutputStream(System.getProperty("sms.sent.file", "sms-sent.txt"), true);
			try {
				out.write(line.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		}
		((Text) message).timestamp = new Date();
	}

	public void setMessageListener(MessageListener listener) {
	}

	public void close() {
	}

	private static final class Text implements TextMessage {
		private String address;
		private String text;
		Date timestamp;

		Text(String address) {
			this.address = address;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public Date getTimestamp() {
			return timestamp;
		}

		public String getPayloadText() {
			return text;
		}

		public void setPayloadText(String text) {
			this.text = text;
		}
	}
}
