package com.security.rsa;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

/**
 * The login key: the user's stored key (msg) encrypted with an RSA public key whose two primes are
 * picked from the prime table prime_keygen by the user's id, key and category. The same user, key and
 * category always give the same login key; another stored key gives another one.
 */
public class RSA {
	private static final BigInteger E = BigInteger.valueOf(65537);
	private static final prime_keygen TABLE = new prime_keygen();

	public String RSA_key(String id, String msg, String category) {
		String[][] primes = {TABLE.prime0, TABLE.prime1, TABLE.prime2, TABLE.prime3};
		int cat = Math.floorMod(Integer.parseInt(category), 4);
		BigInteger p = new BigInteger(primes[cat][Math.floorMod(id.hashCode(), 2000)]);
		BigInteger q = new BigInteger(primes[(cat + 1) % 4][Math.floorMod(msg.hashCode(), 2000)]);
		BigInteger n = p.multiply(q);
		BigInteger m = new BigInteger(1, (id + ":" + msg).getBytes(StandardCharsets.UTF_8)).mod(n);
		return m.modPow(E, n).toString(16);
	}
}
