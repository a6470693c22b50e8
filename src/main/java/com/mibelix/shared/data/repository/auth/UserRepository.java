/*
 * Spring Data JPA repository for User entities with String ids and lookups by email, UUID, or
 * either.
 */
package com.mibelix.shared.data.repository.auth;

import com.mibelix.shared.data.domain.auth.User;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface UserRepository extends JpaRepository<User, String>{
	User findByEmailEqualsOrUuidEquals(String email, String uuid);
	
	User findByEmailEquals(String email);
	
	/**
	 * Native query binding one value to both the UUID and EMAIL columns.
	 */
	@Query(value = "SELECT * FROM USER WHERE UUID = :criteria OR EMAIL = :criteria", nativeQuery = true)
	User findUser(@Param("criteria") String criteria);
}
