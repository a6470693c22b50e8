package com.mibelix.shared.http;

import lombok.Builder;
import lombok.Getter;
import okhttp3.Credentials;

public class C2Header {

	@Getter
	private String contentType = "application/json";
	
	@Getter
	private String authorization = Credentials.basic("NONE", "NONE");
	
	/**
	 * The constructor is package-private, so outside this package instances come from the builder.
	 * A value left unset keeps its default.
	 */
	@Builder
	C2Header(String contentType, String authorization) {
		if (contentType != null) this.contentType = contentType;
		if (authorization != null) this.authorization = authorization;
	}
	
}
