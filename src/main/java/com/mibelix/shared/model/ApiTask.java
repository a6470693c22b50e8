/*
 * Enumerates the kinds of operation that an API message can report on.
 */
package com.mibelix.shared.model;

public enum ApiTask {
    PASSWORD_RESET,
    WELCOME_EMAIL,
    USER_CREATION
}
