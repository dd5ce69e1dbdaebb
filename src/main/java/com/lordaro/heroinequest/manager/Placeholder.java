/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.lordaro.heroinequest.manager;

class Placeholder {}
