/*
 * Turns an OkHttp response into a Spring ResponseEntity: on 200 the body is parsed with Gson into
 * the requested class, and on the other codes a fixed ApiMessage carrying the caller's transaction
 * id, an error type and a message replaces the body. Codes 400, 401, 404 and 503 keep their
 * status; any other code, including 2xx codes besides 200, becomes 503 with a message quoting the
 * code and reason phrase. The class is a static utility and cannot be instantiated.
 */
package com.mibelix.shared.http;

import com.mibelix.shared.util.GsonUtil;

import java.io.IOException;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import okhttp3.Response;

import org.springframework.http.ResponseEntity;

public final class C2ApiResponse {

    /**
     * Returns a raw ResponseEntity because the body type differs by branch: an S on success, an
     * ApiMessage otherwise. The response body is read only on 200; the other branches leave it
     * unread.
     */
    public static <S> ResponseEntity build(Response response, Class<S> responseClass, String transaction) throws IOException {
        ResponseEntity responseEntity;
        switch (response.code()) {
            case 200:
                responseEntity = ResponseEntity
                        .ok(getBody(response, responseClass));
                break;
            case 400:
                responseEntity = ResponseEntity
                        .status(400)
                        .body(
                                ApiMessage.builder()
                                        .message("Bad Request")
                                        .transaction(transaction)
                                        .error(ResponseType.BADREQUEST)
                                        .build()
                        );
                break;
            case 401:
                responseEntity = ResponseEntity
                        .status(401)
                        .body(
                                ApiMessage.builder()
                                        .transaction(transaction)
                                        .error(ResponseType.UNAUTHORIZEDREQUEST)
                                        .message("User not Authorized or bad credentials")
                                        .build()
                        );
                break;
            case 404:
                responseEntity = ResponseEntity
                        .status(404)
                        .body(
                                ApiMessage.builder()
                                        .transaction(transaction)
                                        .error(ResponseType.NOTFOUND)
                                        .message("Transaction throws a not found exception.")
                                        .build()
                        );
                break;
            case 503:
                responseEntity = ResponseEntity
                        .status(503)
                        .body(
                                ApiMessage.builder()
                                        .transaction(transaction)
                                        .error(ResponseType.SERVICEUNAVAILABLE)
                                        .message("Service is unavailable this time")
                                        .build()
                        );
                break;
            // Example: a 500 with reason "Internal Server Error" yields status 503, error
            // INTERNALSERVERERROR and message "Unhandled http code: 500, message: Internal Server
            // Error".
            default:
                responseEntity = ResponseEntity
                        .status(503)
                        .body(
                                ApiMessage.builder()
                                        .transaction(transaction)
                                        .error(ResponseType.INTERNALSERVERERROR)
                                        .message(String.format("Unhandled http code: %d, message: %s", response.code(), response.message()))
                                        .build());
        }
        return responseEntity;
    }

    /**
     * Reads the whole body into a string, which consumes it, then deserializes it with the shared
     * Gson instance.
     */
    private static <T> T getBody(Response response, Class<T> tClass) throws IOException {
        return GsonUtil.gson().fromJson(response.body().string(), tClass);
    }

    private C2ApiResponse() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Error categories stored in ApiMessage.error; being private, only code inside this class can
     * name them.
     */
    private enum ResponseType {
        BADREQUEST, UNAUTHORIZEDREQUEST, INTERNALSERVERERROR, NOTFOUND, SERVICEUNAVAILABLE
    }

    /**
     * Body returned for non-200 responses; the package-private all-args constructor leaves the
     * Lombok builder as the way to create it elsewhere.
     */
    @Builder
    @AllArgsConstructor(access = AccessLevel.PACKAGE)
    @EqualsAndHashCode
    @ToString
    public static class ApiMessage {
        @Getter
        @Setter
        private String message;

        @Getter
        @Setter
        private String transaction;

        @Getter
        @Setter
        private ResponseType error;
    }

}
