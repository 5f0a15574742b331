/*
 * An empty package-private class with no members or behaviour.
 */
package com.braverex.radioonline2016;

class EmptyStub {}
