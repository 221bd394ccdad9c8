/*
 * Callback whose single method takes the search string as its only argument.
 */
package com.brameria.supercommunity.interfaces;

public interface SearchListener {
    void searchListener(String searchStr);
}
