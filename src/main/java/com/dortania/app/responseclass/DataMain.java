/*
 * Holds a bare reply of code, status and message, all kept as strings.
 */
package com.dortania.app.responseclass;

public class DataMain {
    String code;
    String status;
    String message;

    public String getCode() { return code; }
    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
