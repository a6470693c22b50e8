/*
 * Exception for a duplicate user, raised with HTTP 208 Already Reported and a default or given
 * status text.
 */
package com.mibelix.shared.exception;

import org.springframework.http.HttpStatus;

public class UserAlreadyExistsException extends RestResponseException{

	public UserAlreadyExistsException() {
		super(HttpStatus.ALREADY_REPORTED, "User email, document or id already registered.");
	}
	
	public UserAlreadyExistsException(String statusText) {
		super(HttpStatus.ALREADY_REPORTED, statusText);
	}
}
