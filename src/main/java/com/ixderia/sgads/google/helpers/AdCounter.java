/*
 * A mutable count that AdListenerImp lowers on each load failure, reporting only at zero.
 */
package com.ixderia.sgads.google.helpers;

public class AdCounter {
    private int adCounter = 0;

    public AdCounter(int counter){
        adCounter = counter;
    }

    public int getAdCounter() {
        return adCounter;
    }

    public void adCounterLessen(){
        adCounter --;
    }

}
