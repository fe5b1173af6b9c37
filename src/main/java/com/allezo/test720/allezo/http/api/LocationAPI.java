/*
 * Declares an empty Retrofit interface with no endpoints.
 */
package com.allezo.test720.allezo.http.api;

public interface LocationAPI {
}
