/*
 * Stand-in for the app's own server (see README, "Stand-ins"), with the endpoints for profile pages: home pages, follows, the black list, gifts and coins, the bag, reports, levels.
 */
package backend;

class Profiles {
    private final Backend backend;

    Profiles(Backend backend) {
        this.backend = backend;
    }
}
