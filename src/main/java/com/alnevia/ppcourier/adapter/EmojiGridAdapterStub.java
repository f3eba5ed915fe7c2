/*
 * An empty package-private class that declares no fields or methods.
 */
package com.alnevia.ppcourier.adapter;

class EmojiGridAdapterStub {
}
