package com.syrazo.update.model;

/**
 * Turns the update service's raw answer into an {@link Update}.
 */
public interface UpdateParser {

    Update parse(String response);
}
