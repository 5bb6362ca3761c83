/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.github.welvarel.app;

class AppStub{

}
