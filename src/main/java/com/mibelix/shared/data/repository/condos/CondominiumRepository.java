/*
 * Spring Data JPA repository for Condominium entities by Long id, adding no queries.
 */
package com.mibelix.shared.data.repository.condos;

import com.mibelix.shared.data.domain.condos.Condominium;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CondominiumRepository extends JpaRepository<Condominium, Long>{
	
}
