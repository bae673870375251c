/*
 * Declares a public interface with no members; implementing it adds no methods.
 */
package com.teltatra.collections;

public interface MarkerInterface
{
}
