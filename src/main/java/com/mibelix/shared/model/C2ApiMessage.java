/*
 * Lombok-built data holder that pairs an outcome type with a task, a numeric code and an optional
 * text payload.
 */
package com.mibelix.shared.model;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class C2ApiMessage {

    private MessageType message;
    private ApiTask task;
    private int code;
    private String optionalData;

    public enum MessageType {
        SUCCESS,
        FAIL,
        NOT_FOUND
    }
}
