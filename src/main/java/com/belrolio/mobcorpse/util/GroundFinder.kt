/*
 * Declares an empty object with no members.
 */
package com.belrolio.mobcorpse.util

object GroundFinder
