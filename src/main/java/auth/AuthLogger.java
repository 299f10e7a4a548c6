/*
 * Each call returns a new Logger with fixed name "Auth" plus caller prefixes.
 */
package auth;

import logging.Logger;

public final class AuthLogger {

	public static Logger createLogger(String... prefixes) {
		return new Logger("Auth", prefixes);
	}
}
