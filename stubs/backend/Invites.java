/*
 * Stand-in for the app's own server (see README, "Stand-ins"), with the endpoints for invites: binding applications and promotion statistics.
 */
package backend;

class Invites {
    private final Backend backend;

    Invites(Backend backend) {
        this.backend = backend;
    }
}
