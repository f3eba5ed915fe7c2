package com.alnevia.ppcourier.type;

/**
 * The outcome of an operation, reported in events such as ChatPictureUploadResultEvent.
 */
public enum OperationResult {
    // operation successfully executed
    SUCCESS,
    // operation fail to execute
    FAIL
}
