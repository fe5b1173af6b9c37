/*
 * Builder class with only an empty constructor and no state.
 */
package com.jalnelor.audiotools.tools;

public class IMAudioBuilder {

    public IMAudioBuilder(){
    }

}
