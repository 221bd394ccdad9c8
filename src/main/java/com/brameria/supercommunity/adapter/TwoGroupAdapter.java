/*
 * Declares an empty adapter class in this package, with no fields or methods.
 */
package com.brameria.supercommunity.adapter;

public class TwoGroupAdapter   {
}
