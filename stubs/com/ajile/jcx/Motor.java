// Stand-in for the aJile JCX board's Lego motor driver: keeps the state last set
// on its motor and prints each change, so that a run shows what the motors would do.
package com.ajile.jcx;

public class Motor {
    private final int number;
    private int state;

    public Motor(int number) {
        this.number = number;
    }

    public void setState(int state) {
        this.state = state;
        System.out.println("Motor " + number + " state " + state);
    }

    public int getState() {
        return state;
    }
}
