import java.util.Vector;

/** Static field I/O of a Message payload; an instance is one contact group. */
public class PacketWriter {

	// ---- network: static reads and writes ----

	// ---- contacts: one contact group ----
}
