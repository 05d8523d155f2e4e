/*
 * Status and message of the server's answer to an install-count post.
 */
package com.brilezo.lib.models;

public class AppCount {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
