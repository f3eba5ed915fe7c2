/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.alnevia.ppcourier.adapter;

class UnusedFilterAdapterStub {
}
