/*
 * Gives the library's HTTP exceptions one common type that passes status, text and an optional
 * response payload on to Spring's HttpStatusCodeException.
 */
package com.mibelix.shared.exception;

import java.nio.charset.Charset;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpStatusCodeException;

/**
 * Unchecked superclass of the library's HTTP-status exceptions; callers read the status and text
 * through getStatusCode() and getStatusText().
 */
public abstract class RestResponseException extends HttpStatusCodeException {

	protected RestResponseException(HttpStatus status, String statusText) {
		super(status, statusText);
	}

	/**
	 * The payload form also keeps headers and body bytes, which Spring returns from
	 * getResponseHeaders and getResponseBodyAsString.
	 */
	protected RestResponseException(HttpStatus status, String statusText, HttpHeaders headers, byte[] body,
			Charset charset) {
		super(status, statusText, headers, body, charset);
	}
}
