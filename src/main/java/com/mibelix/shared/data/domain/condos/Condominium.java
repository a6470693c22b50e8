/*
 * JPA entity with a single database-generated identity id and Lombok accessors.
 */
package com.mibelix.shared.data.domain.condos;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

import lombok.Data;

@Data
@Entity
public class Condominium {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
}
