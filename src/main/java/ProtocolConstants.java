/**
 * Holds one static, publicly writable version number shared program-wide.
 */
public final class ProtocolConstants {

	/**
	 * Defaults to zero until some caller assigns it.
	 */
	public static int version;
}
