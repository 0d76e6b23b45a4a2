/** Every outbound request of Vitalk: one static method a request, each building its own packet. */
public final class Alerts {

	// ---- network: login and connection ----

	// ---- contacts ----

	// ---- chat ----

	// ---- games ----
}
