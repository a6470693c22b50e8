/*
 * JPA entity that holds only an identity id, which the database fills in on insert, with Lombok
 * accessors.
 */
package com.mibelix.shared.data.domain.auth;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

import lombok.Data;

@Data
@Entity
public class Phone {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
}
