/*
 * Stand-in for the app's own server (see README, "Stand-ins"), with the endpoints for the wallet: diamonds, withdrawals, income and spending, tasks, message prices.
 */
package backend;

class Wallet {
    private final Backend backend;

    Wallet(Backend backend) {
        this.backend = backend;
    }
}
