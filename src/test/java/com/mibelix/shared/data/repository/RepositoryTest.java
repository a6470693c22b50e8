/*
 * Checks the derived and custom queries of the library's repositories against a real database,
 * with Spring injecting each repository. Every test saves its own rows, and rows from one test are
 * gone in the next, so fixed ids such as u1 can be used again.
 */
package com.mibelix.shared.data.repository;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mibelix.shared.data.domain.auth.PasswordResetToken;
import com.mibelix.shared.data.domain.auth.Phone;
import com.mibelix.shared.data.domain.auth.Role;
import com.mibelix.shared.data.domain.auth.User;
import com.mibelix.shared.data.domain.condos.Condominium;
import com.mibelix.shared.data.repository.auth.PasswordResetTokenRepository;
import com.mibelix.shared.data.repository.auth.PhoneRepository;
import com.mibelix.shared.data.repository.auth.RoleRepository;
import com.mibelix.shared.data.repository.auth.UserRepository;
import com.mibelix.shared.data.repository.condos.CondominiumRepository;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.jdbc.AutoConfigureTestDatabase;
import org.springframework.boot.test.autoconfigure.orm.jpa.DataJpaTest;

/** On the MariaDB that db/mariadb.sh starts; each test rolls back. */
@DataJpaTest
@AutoConfigureTestDatabase(replace = AutoConfigureTestDatabase.Replace.NONE)
class RepositoryTest {

	@Autowired UserRepository users;
	@Autowired RoleRepository roles;
	@Autowired PasswordResetTokenRepository tokens;
	@Autowired PhoneRepository phones;
	@Autowired CondominiumRepository condominiums;

	@Test
	void usersByEmailOrUuid() {
		users.save(new User("u1", "ana@mail.com", "uuid-1"));
		users.save(new User("u2", "luis@mail.com", "uuid-2"));
		assertEquals("u1", users.findByEmailEquals("ana@mail.com").getId());
		// The Or query matches when either the email or the uuid fits, and here the other argument
		// matches nothing.
		assertEquals("u2", users.findByEmailEqualsOrUuidEquals("luis@mail.com", "none").getId());
		assertEquals("u2", users.findByEmailEqualsOrUuidEquals("none", "uuid-2").getId());
		// findUser compares one argument with both the email and the uuid columns, so a uuid and
		// an email each find their user.
		assertEquals("u1", users.findUser("uuid-1").getId());
		assertEquals("u2", users.findUser("luis@mail.com").getId());
		// A value that matches no row gives null, not an exception.
		assertNull(users.findUser("nobody"));
	}

	@Test
	void rolesByDescriptionAndScope() {
		roles.save(role("Admin", "condos"));
		roles.save(role("Tenant", "condos"));
		roles.save(role("Support", "auth"));
		assertEquals("condos", roles.findByDescriptionEquals("Admin").getScope());
		List<Role> condos = roles.findAllByScopeEquals("condos");
		// Two of the three roles share this scope, so the list holds exactly those two.
		assertEquals(2, condos.size());
		assertTrue(condos.stream().allMatch(role -> role.getScope().equals("condos")));
		// An unmatched scope gives an empty list rather than null.
		assertTrue(roles.findAllByScopeEquals("none").isEmpty());
	}

	@Test
	void tokenByValue() {
		PasswordResetToken token = new PasswordResetToken();
		token.setToken("abc123");
		// The IDENTITY strategy fills in the id on save, and the returned entity carries it.
		Long id = tokens.save(token).getId();
		assertEquals(id, tokens.findByToken("abc123").getId());
		assertNull(tokens.findByToken("unknown"));
	}

	@Test
	void phonesAndCondominiumsGetGeneratedIds() {
		// Entities that have no field besides the id can still be saved and found by their
		// generated ids.
		Long phone = phones.save(new Phone()).getId();
		Long condominium = condominiums.save(new Condominium()).getId();
		assertTrue(phones.findById(phone).isPresent());
		assertTrue(condominiums.findById(condominium).isPresent());
	}

	/**
	 * Role has only a no-argument constructor and setters, so this helper builds one in a single
	 * call.
	 */
	private static Role role(String description, String scope) {
		Role role = new Role();
		role.setDescription(description);
		role.setScope(scope);
		return role;
	}
}
