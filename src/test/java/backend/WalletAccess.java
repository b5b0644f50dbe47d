package backend;

/**
 * The tests' own hand on the wallet of the backend replacement: gold that a test grants (as a
 * paid answer that only a test may give), gifts, and profile states that other screens would set.
 */
public final class WalletAccess {
    private WalletAccess() {
    }

    /** sender gets the gold, then gives it as a gift: the receiver gets its diamonds. */
    public static void gift(String senderUid, String receiverUid, int gold) throws ApiException {
        Backend backend = Backend.start();
        synchronized (backend) {
            User sender = backend.users.get(senderUid);
            sender.profile.put("Gold", Wallet.num(sender, "Gold") + gold);
            backend.wallet.payGift(sender, backend.users.get(receiverUid), gold, "玫瑰");
        }
    }

    /** The user paid for gold: the balance, its ledger entry and the app told, as a payment would. */
    public static void pay(String uid, int gold) {
        Backend backend = Backend.start();
        synchronized (backend) {
            User user = backend.users.get(uid);
            backend.wallet.add(user, "Gold", gold, true, "充值", "0", 1);
            backend.wallet.push(user, "Gold");
        }
    }

    /** Sets a number field of the profile, e.g. IDStatus 1 after a real-name certification. */
    public static void setProfile(String uid, String field, int value) {
        Backend backend = Backend.start();
        synchronized (backend) {
            backend.users.get(uid).profile.put(field, value);
        }
    }
}
