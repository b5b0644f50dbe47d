/*
 * Stand-in for the app's own server (see README, "Stand-ins"): one endpoint of the loopback
 * backend. It gets the request's params (sig taken out) and the calling user, or null when the
 * request carries no valid session, and returns the reply's "data" (any object Gson can write,
 * or null).
 */
package backend;

import java.util.Map;

public interface ApiHandler {
    Object handle(Map<String, String> params, User user) throws ApiException;
}
