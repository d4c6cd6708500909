// Stand-in for the Kakao SDK: an error reported to a ResponseCallback (stubs/, not the real library).
package com.kakao.network;

public class ErrorResult {
    private final String errorMessage;
    public ErrorResult(String errorMessage) { this.errorMessage = errorMessage; }
    public String getErrorMessage() { return errorMessage; }
    @Override public String toString() { return "ErrorResult{errorMessage='" + errorMessage + "'}"; }
}
