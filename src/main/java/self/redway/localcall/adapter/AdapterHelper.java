/*
 * Declares an empty package-private class with no fields or methods.
 */
package self.redway.localcall.adapter;

class AdapterHelper {
   
}
