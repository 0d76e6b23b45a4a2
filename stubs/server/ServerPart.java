/**
 * One part of the stand-in Vitalk server (contacts, chat, games...): registered for its services with
 * VitalkServer.register, it gets their packets and hears of every login and logout.
 */
public abstract class ServerPart {

	abstract void handle(ServerClient client, Message msg);

	void loggedIn(ServerClient client) {
	}

	void loggedOut(ServerClient client) {
	}
}
