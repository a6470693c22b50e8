/*
 * Checks that SaltGenUtil.generated returns Base64-style text in hyphen-joined groups of 8, 8 and
 * 4 characters, and that it differs between calls.
 */
package com.mibelix.shared.util;

import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SaltGenUtilTest {

	@Test
	void freshSaltInGroupsOf8And8And4() {
		String salt = SaltGenUtil.generated();
		assertTrue(salt.matches("[A-Za-z0-9+/]{8}-[A-Za-z0-9+/]{8}-[A-Za-z0-9+/=]{4}"), salt);
		assertNotEquals(salt, SaltGenUtil.generated());
	}
}
