/*
 * Exception for HTTP 404 when a user is missing, with a default or caller-supplied status text.
 */
package com.mibelix.shared.exception;

import org.springframework.http.HttpStatus;

public class UserNotFoundException extends RestResponseException {
	public UserNotFoundException(){
		super(HttpStatus.NOT_FOUND, "User not found or does not exists.");
	}
	
	public UserNotFoundException(String statusText){
		super(HttpStatus.NOT_FOUND, statusText);
	}
}
