/*
 * Stand-in for the app's own server (see README, "Stand-ins"), with the endpoints for real-name and real-person checks, phone binding.
 */
package backend;

class Certification {
    private final Backend backend;

    Certification(Backend backend) {
        this.backend = backend;
    }
}
