/*
 * Returns one process-wide ThreadPoolProxy, created on the first call under a class lock with 5
 * core and 5 maximum threads.
 */
package com.allezo.test720.allezo.comutil;

public class ThreadPoolProxyFactory {

    static ThreadPoolProxy proxy;

    public static ThreadPoolProxy getInstance() {
        if (proxy == null) {
            synchronized (ThreadPoolProxyFactory.class) {
                if (proxy == null) {
                    proxy = new ThreadPoolProxy( 5,5);
                }
            }
        }
        return proxy;
    }
}
