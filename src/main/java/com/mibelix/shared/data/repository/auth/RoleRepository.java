/*
 * Spring Data JPA repository for Role entities by Long id, with derived lookups by exact
 * description and by exact scope.
 */
package com.mibelix.shared.data.repository.auth;

import com.mibelix.shared.data.domain.auth.Role;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface RoleRepository extends JpaRepository<Role, Long>{
	Role findByDescriptionEquals(String description);
	
	List<Role> findAllByScopeEquals(String scope);
}
