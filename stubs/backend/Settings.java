/*
 * Stand-in for the app's own server (see README, "Stand-ins"), with the endpoints for settings: notice switches, youth mode, closing the account.
 */
package backend;

class Settings {
    private final Backend backend;

    Settings(Backend backend) {
        this.backend = backend;
    }
}
