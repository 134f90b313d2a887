/*
 * Implements Headers with no state; the constructor takes no arguments and does nothing.
 */
package kiwi.framework.http.impl;

import kiwi.framework.http.Headers;

public class HeadersImpl implements Headers{
    public HeadersImpl() {
    }
}
