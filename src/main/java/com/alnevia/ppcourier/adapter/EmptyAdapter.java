/*
 * Declares a package-private class with no members.
 */
package com.alnevia.ppcourier.adapter;

class EmptyAdapter {
}
