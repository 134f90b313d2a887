/*
 * Page counter: currIndex starts at initIndex, reset returns it there, increment advances it, and
 * getNextIndex reports currIndex + 1 without changing it; with initIndex 0, the first getNextIndex
 * gives 1.
 */
package com.syrazo.microvideo.util;

public class PagingLoadHelper {
    private final int initIndex;
    private int currIndex;

    public PagingLoadHelper(int initIndex) {
        this.initIndex = initIndex;
        reset();
    }

    public void setCurrIndex(int currIndex){
        this.currIndex = currIndex;
    }


    public void reset() {
        currIndex = initIndex;
    }

    public void increment() {
        ++currIndex;

    }

    public int getNextIndex() {
        return currIndex + 1;
    }

    @Override
    public String toString() {
        return "PagingLoadHelper{" +
                "currIndex=" + currIndex +
                '}';
    }
}
