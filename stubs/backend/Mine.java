/*
 * Stand-in for the app's own server (see README, "Stand-ins"), with the endpoints for the mine tab and profile editing: photos, voice intro, greetings, visitors and likes.
 */
package backend;

class Mine {
    private final Backend backend;

    Mine(Backend backend) {
        this.backend = backend;
    }
}
