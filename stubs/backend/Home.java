/*
 * Stand-in for the app's own server (see README, "Stand-ins"), with the endpoints for the home tab: system data, recommendations, greetings, search, version, sign-in, location.
 */
package backend;

class Home {
    private final Backend backend;

    Home(Backend backend) {
        this.backend = backend;
    }
}
