/*
 * Keeps the contact list as groups in insertion order, each a PacketWriter holding ColumnDef
 * contacts. Name lookups scan the groups in order and take the first match, and adding a contact
 * creates its group on demand. toBytes stores the list tagged with a user name and read rebuilds
 * it, field by field in the same order.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/** The whole contact list: its groups (PacketWriter instances), each with its contacts. */
public final class ResourceMap {
	public Vector groups = new Vector();

	public final void addGroup(PacketWriter group) {
		groups.addElement(group);
	}

	private PacketWriter findGroup(String name) {
		for (int i = 0; i < groups.size(); i++) {
			PacketWriter group = (PacketWriter) groups.elementAt(i);
			if (group.getName().equals(name))
				return group;
		}
		return null;
	}

	/**
	 * Groups are searched in order, so a name found in two groups is only updated in the first.
	 */
	private ColumnDef findContact(String name) {
		for (int i = 0; i < groups.size(); i++) {
			Vector contacts = ((PacketWriter) groups.elementAt(i)).contacts;
			for (int j = 0; j < contacts.size(); j++) {
				ColumnDef contact = (ColumnDef) contacts.elementAt(j);
				if (contact.getName().equals(name))
					return contact;
			}
		}
		return null;
	}

	public final void addContact(String groupName, ColumnDef contact) {
		PacketWriter group = findGroup(groupName);
		if (group == null) {
			group = new PacketWriter(groupName);
			// A new group goes to the end; the contact is not checked for duplicates.
			groups.addElement(group);
		}
		group.addContact(contact);
	}

	public final void removeContact(String name) {
		for (int i = 0; i < groups.size(); i++) {
			Vector contacts = ((PacketWriter) groups.elementAt(i)).contacts;
			// Walking backwards keeps the indexes valid after a removal; every match in every
			// group goes, and a group left empty stays.
			for (int j = contacts.size() - 1; j >= 0; j--) {
				if (((ColumnDef) contacts.elementAt(j)).getName().equals(name))
					contacts.removeElementAt(j);
			}
		}
	}

	// status message of a contact
	public final void updateMessage(String name, String message) {
		ColumnDef contact = findContact(name);
		if (contact != null)
			contact.setMessage(message);
	}

	// alias of a contact
	public final void updateNote(String name, String note) {
		ColumnDef contact = findContact(name);
		if (contact != null)
			contact.setNote(note);
	}

	public final void setGroupState(String groupName, int state) {
		PacketWriter group = findGroup(groupName);
		if (group != null)
			group.state = state;
	}

	// the list as kept in RMS between sessions, for the given user
	public final byte[] toBytes(String user) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			// The user comes first so read can refuse a list kept for someone else.
			out.writeUTF(user);
			out.writeInt(groups.size());
			for (int i = 0; i < groups.size(); i++) {
				PacketWriter group = (PacketWriter) groups.elementAt(i);
				out.writeUTF(group.getName());
				out.writeInt(group.state);
				out.writeInt(group.contacts.size());
				for (int j = 0; j < group.contacts.size(); j++) {
					ColumnDef contact = (ColumnDef) group.contacts.elementAt(j);
					out.writeUTF(contact.getName());
					out.writeUTF(contact.getNote());
					out.writeInt(contact.getStatus());
					// writeUTF throws on null, so a missing message or target is written as "" and
					// comes back as "", not null.
					out.writeUTF(contact.getMessage() == null ? "" : contact.getMessage());
					out.writeInt(contact.color);
					out.writeInt(contact.index);
					// A null avatar is written with length 0 and comes back as an empty array.
					int[] avatar = contact.avatar == null ? new int[0] : contact.avatar;
					out.writeInt(avatar.length);
					for (int k = 0; k < avatar.length; k++)
						out.writeInt(avatar[k]);
					out.writeUTF(contact.target == null ? "" : contact.target);
				}
			}
		} catch (IOException e) {
		}
		// A string too long for writeUTF ends the writing early, and the bytes written so far are
		// returned.
		return bytes.toByteArray();
	}

	// the list kept by toBytes, or null if there is none for that user
	public static ResourceMap read(byte[] data, String user) {
		if (data == null)
			return null;
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			if (!in.readUTF().equals(user))
				return null;
			ResourceMap map = new ResourceMap();
			// A zero or negative count reads no groups.
			for (int i = in.readInt(); i > 0; i--) {
				PacketWriter group = new PacketWriter(in.readUTF());
				group.state = in.readInt();
				for (int j = in.readInt(); j > 0; j--) {
					// Java evaluates the arguments left to right, so they take name, note, status,
					// message, color and index in the order toBytes wrote them.
					ColumnDef contact = new ColumnDef(in.readUTF(), in.readUTF(), in.readInt(), in.readUTF(), null, in.readInt(), in.readInt());
					contact.avatar = new int[in.readInt()];
					for (int k = 0; k < contact.avatar.length; k++)
						contact.avatar[k] = in.readInt();
					contact.target = in.readUTF();
					group.addContact(contact);
				}
				map.addGroup(group);
			}
			return map;
		} catch (IOException e) {
			// Data cut short raises EOFException, and the whole list is dropped.
			return null;
		}
	}
}
