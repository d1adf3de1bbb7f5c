/*
 * Declares a one-method callback that receives a single string.
 */
package com.garvinia;

public interface ICallback {
    public void run(String st);
}
