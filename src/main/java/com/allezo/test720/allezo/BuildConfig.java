package com.allezo.test720.allezo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
