/*
 * Stand-in for the app's own server (see README, "Stand-ins"), with the endpoints for moments: feeds, likes, publishing.
 */
package backend;

class Moments {
    private final Backend backend;

    Moments(Backend backend) {
        this.backend = backend;
    }
}
