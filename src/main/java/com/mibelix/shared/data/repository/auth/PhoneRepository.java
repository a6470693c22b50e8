/*
 * Spring Data JPA repository for Phone entities by Long id, adding no queries.
 */
package com.mibelix.shared.data.repository.auth;

import com.mibelix.shared.data.domain.auth.Phone;

import org.springframework.data.jpa.repository.JpaRepository;

public interface PhoneRepository extends JpaRepository<Phone, Long>{
	
}
