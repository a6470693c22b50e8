/*
 * Spring Data JPA repository for password reset tokens by Long id, with a derived lookup by token
 * string.
 */
package com.mibelix.shared.data.repository.auth;

import com.mibelix.shared.data.domain.auth.PasswordResetToken;

import org.springframework.data.jpa.repository.JpaRepository;

public interface PasswordResetTokenRepository extends JpaRepository <PasswordResetToken,Long>{
	PasswordResetToken findByToken(String token);
}
