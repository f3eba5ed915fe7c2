package com.alnevia.ppcourier.event;

import com.alnevia.ppcourier.type.OperationResult;

/**
 * Reports the outcome of a chat picture upload and the image URL.
 */
public class ChatPictureUploadResultEvent {
    public OperationResult result;
    public String imageUrl;
    /** The local id of the picture message the upload belongs to. */
    public String localId;
}
