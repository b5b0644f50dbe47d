/*
 * Stand-in for the app's own server (see README, "Stand-ins"), with the endpoints for chats: contacts, private messages and their prices, intimacy, often-used words, calls.
 */
package backend;

class Chats {
    private final Backend backend;

    Chats(Backend backend) {
        this.backend = backend;
    }
}
