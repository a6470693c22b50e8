/*
 * JPA entity keyed by a string id that has no generator, so every save must supply it; the
 * all-arguments constructor takes id, email and uuid in that order.
 */
package com.mibelix.shared.data.domain.auth;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * UserRepository.findUser reads this table by its database name USER; the id is the caller's.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "USER")
public class User {
	@Id
	private String id;
	private String email;
	private String uuid;
}
